/*
 * Shows or hides a slide video item's default icon when the player reports a change.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

import com.velrivex.common.someinterface.OnDefaultItemIconVisibleListener;

/**
 * 视频显示状态监听器。
 */
class VideoVisibilityListener implements OnDefaultItemIconVisibleListener {
    final SlideVideoItemView videoItem;

    VideoVisibilityListener(SlideVideoItemView item) {
        this.videoItem = item;
    }

    @Override
    public void onDefaultItemIconVisible(boolean show) {

        if (show) {
            videoItem.defaultIcon.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden icon takes no layout space.
            videoItem.defaultIcon.setVisibility(View.GONE);
        }
    }
}
