/*
 * Turns slider movement into frame requests, skipping moves of less than 100 ms from the last
 * requested time.
 */
package com.elnenor.musictemplate.setvideocover;

import com.elnenor.musictemplate.setvideocover.widght.SlidingView;

class ProgressSeekListener implements SlidingView.SlidingCallBack {
    final SetVideoCoverActivity activity;

    private long lastProgressMs;

    ProgressSeekListener(SetVideoCoverActivity setVideoCoverActivity) {
        this.activity = setVideoCoverActivity;
        // Starting at 0 matches the frame the activity decodes at time 0 in onCreate, so early
        // moves within 100 ms of the start request nothing.
        this.lastProgressMs = 0;
    }

    @Override
    public void onProgress(float progress) {
        // Example: duration 10000 and progress 0.305 give 3050; with 3000 last requested, the 50
        // ms change is skipped. Progress 0.32 gives 3200, which is requested.
        long progressMs = (long) (activity.duration * progress);
        if (Math.abs(lastProgressMs - progressMs) < 100) {
            return;
        }
        SetVideoCoverActivity.requestFrameAt(activity, progressMs);
        lastProgressMs = progressMs;
    }
}
