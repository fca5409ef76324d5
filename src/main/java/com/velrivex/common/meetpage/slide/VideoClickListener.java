/*
 * Starts playing a slide video item's video when it is clicked.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

/**
 * 视频项点击监听器。
 */
class VideoClickListener implements View.OnClickListener {
    final SlideVideoItemView videoItem;

    VideoClickListener(SlideVideoItemView item) {
        this.videoItem = item;
    }

    @Override
    public void onClick(View v) {
        // Playback is started through the item's own startPlay.
        videoItem.startPlay();
    }
}
