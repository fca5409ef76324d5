/*
 * Reacts to the traffic warning dialog for a slide video. Each outcome clears the shared static
 * flag that marks the warning as showing.
 */
package com.velrivex.common.meetpage.slide;

import com.velrivex.common.callbacks.DismissCallback;

/**
 * 视频播放状态监听器。
 */
class VideoPlayerListener implements DismissCallback {
    final SlideVideoItemView videoItem;

    VideoPlayerListener(SlideVideoItemView item) {
        this.videoItem = item;
    }

    @Override
    public void onCancel() {
        SlideItemView.trafficWarningShown = false;
    }

    @Override
    public void onConfirm() {
        // autoPlayPaused is static on SlideView, so confirming here affects all slides, not just
        // this one.
        SlideView.autoPlayPaused = true;
        SlideItemView.trafficWarningShown = false;
        // The video view may be null, in which case only the flags change.
        if (videoItem.videoView != null) {
            videoItem.videoView.play();
        }
    }

    @Override
    public void onDismiss() {
        SlideItemView.trafficWarningShown = false;
    }
}
