/*
 * Grid span sizing for a wrapped adapter: header and footer rows fill the whole row, and other
 * positions use the wrapped lookup or one span.
 */
package com.velrivex.ctrls;

import androidx.recyclerview.widget.GridLayoutManager;

// 设置HeaderView 和 FooterView自动适配container大小
class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HeaderAndFooterWrapper wrapper;
    final GridLayoutManager manager;
    final GridLayoutManager.SpanSizeLookup lookup;

    HeaderSpanSizeLookup(HeaderAndFooterWrapper wrapper, GridLayoutManager manager, GridLayoutManager.SpanSizeLookup lookup) {
        this.wrapper = wrapper;
        this.manager = manager;
        this.lookup = lookup;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = wrapper.getItemViewType(position);

        // A view type registered in headerViews or footerViews marks a header or footer row; for
        // example, with a span count of 3 it returns 3.
        if (wrapper.headerViews.get(viewType) != null) {
            return manager.getSpanCount();
        } else if (wrapper.footerViews.get(viewType) != null) {
            return manager.getSpanCount();
        }

        if (lookup != null) {
            return lookup.getSpanSize(position);
        }

        return 1;
    }
}
