/*
 * Connects the timeline selector to the cut view: selection changes and label formatting both
 * update the clip range, and a committed change applies the stored range to the player and
 * restarts it. Both text callbacks return null.
 */
package com.velrivex.common.video;

import com.elnenor.videosupportlibs.videoclip.widget.VideoSelectView;

class VideoSelectListener implements VideoSelectView.TimeLineCallback {
    final CutVideoViewV2 view;

    VideoSelectListener(CutVideoViewV2 view) {
        this.view = view;
    }

    @Override
    public String onSelectionChanged(float start, float end, boolean fromUser, boolean isLeft) {
        // Passes true here and false from formatSelectionText; what that flag changes lies in
        // updateClipRange.
        view.updateClipRange(start, end, true);
        return null;
    }

    @Override
    public void onProgressCommitted(float start, float end, boolean fromUser) {
        // Uses the view's stored times rather than the committed arguments, so those must already
        // be updated by the selection callbacks.
        view.videoView.setRange((int) view.startTime, (int) view.endTime);
        view.videoView.start();
    }

    @Override
    public void onLeftLimitReached(boolean reached, boolean fromUser) {

    }

    @Override
    public void onRightLimitReached(boolean reached, boolean fromUser) {

    }

    @Override
    public String formatSelectionText(float start, float end, boolean fromUser) {
        view.updateClipRange(start, end, false);
        return null;
    }
}
