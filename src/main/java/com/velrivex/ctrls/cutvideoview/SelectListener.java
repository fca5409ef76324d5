/*
 * Forwards timeline selection changes to CutVideoViewV2. Both selection callbacks pass start and
 * end to updateClipRange, differ only in the last flag, and return null text. A committed change
 * reapplies the view's stored times to the player and restarts it. The limit callbacks do nothing.
 */
package com.velrivex.ctrls.cutvideoview;

import com.elnenor.videosupportlibs.videoclip.widget.VideoSelectView;

class SelectListener implements VideoSelectView.TimeLineCallback {
    final CutVideoViewV2 video;

    SelectListener(CutVideoViewV2 video) {
        this.video = video;
    }

    @Override
    public String onSelectionChanged(float start, float end, boolean moved, boolean insert) {
        video.updateClipRange(start, end, true);
        return null;
    }

    @Override
    public void onProgressCommitted(float start, float end, boolean moved) {
        // Uses the view's stored startTime and endTime, not the start and end passed to this
        // callback.
        video.videoView.setClipRange((int) video.startTime, (int) video.endTime);
        video.videoView.start();
    }

    @Override
    public void onLeftLimitReached(boolean minimumDuration, boolean outsideClip) {
    }

    @Override
    public void onRightLimitReached(boolean maximumDuration, boolean outsideClip) {
    }

    @Override
    public String formatSelectionText(float startSeconds, float endSeconds, boolean updateClip) {
        video.updateClipRange(startSeconds, endSeconds, false);
        return null;
    }
}
