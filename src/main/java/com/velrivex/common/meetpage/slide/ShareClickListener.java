/*
 * Passes a slide item's share data to the item's click listener when the share button is released.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

import com.velrivex.ctrls.PressScaleClickListener;

/**
 * 分享监听器。
 */
class ShareClickListener extends PressScaleClickListener {
    final SlideItemView item;

    ShareClickListener(SlideItemView item) {
        this.item = item;
    }

    @Override
    public void onRelease(View view) {
        // If there is no article or no web share info, the method returns and nothing is sent.
        if (item.articleInfo == null || item.articleInfo.share_info_web == null) {
            return;
        }

        if (item.itemClickListener != null) {
            // The share info and the article's id, author id and type are passed to the listener.
            item.itemClickListener.onShareClick(item.articleInfo.share_info_web,
                    item.articleInfo.art_id, item.articleInfo.user_id, item.articleInfo.type);
        }
    }
}
