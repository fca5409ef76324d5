/*
 * Animation callback that, as an expansion progresses, moves the item's left margin toward
 * startMargin2 and shrinks any positive right margin toward zero, then lets the adapter scroll the
 * item with the current fraction.
 */
package cn.garmevio.filter4.recycle;

import android.widget.LinearLayout;

import cn.garmevio.recycleview.BaseItem;

class FilterExpandListener implements FilterItem.ValueCallback2 {
    final FilterAdapter adapter;
    final BaseItem item;

    FilterExpandListener(FilterAdapter adapter, BaseItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onValueChange(float value) {
        if (item != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();

            FilterDimens dimens = (FilterDimens) adapter.layoutConfig;
            lp.leftMargin += (int) ((dimens.startMargin2 - lp.leftMargin) * value);

            if (lp.rightMargin > 0) {
                // At value 1 the right margin becomes 0; zero or negative margins are left as they
                // are.
                lp.rightMargin = (int) (lp.rightMargin * (1f - value));
            }
            item.setLayoutParams(lp);
        }
        // Called outside the null check, so it also runs when item is null.
        adapter.smoothScrollToView2(item, value);
    }
}
