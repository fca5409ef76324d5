/*
 * Passes the article's template to the item's click listener when the template view is clicked.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

/**
 * 模板点击监听器。
 */
class TemplateClickListener implements View.OnClickListener {
    final SlideItemView item;

    TemplateClickListener(SlideItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // If the article or the listener is missing, the click is ignored.
        if (item.articleInfo == null || item.itemClickListener == null) {
            return;
        }

        item.itemClickListener.onTemplateClick(item.articleInfo.template);
    }
}
