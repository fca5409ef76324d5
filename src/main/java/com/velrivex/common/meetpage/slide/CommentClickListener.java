/*
 * Handles a press on a slide item's comment button by logging the click and passing the item's
 * article to its click listener.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.PressScaleClickListener;
import com.velrivex.utils.statistics.CircleShenCeStat;

/**
 * 评论按钮点击监听器。
 */
class CommentClickListener extends PressScaleClickListener {
    final SlideItemView item;

    CommentClickListener(SlideItemView item) {
        this.item = item;
    }

    @Override
    public void onRelease(View view) {
        // The click is logged on release whether or not a listener is set. The forward below is
        // skipped when itemClickListener is null.
        CircleShenCeStat.trackClick(item.context, R.string.滑一滑_点击评论);
        if (item.itemClickListener != null) {
            item.itemClickListener.onCommentClick(item.articleInfo);
        }
    }
}
