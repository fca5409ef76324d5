/*
 * Listens to an animation on the cover frame and sets firstFrameView to GONE only when that
 * animation ends, so the cover stays visible while it runs.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

class VideoFirstFrameListener implements Animation.AnimationListener {
    final ListVideoViewV175 videoView;

    VideoFirstFrameListener(ListVideoViewV175 videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d("ListVideoViewV175", "hideFirstFrame:end ");

        // GONE also takes the view out of layout, unlike INVISIBLE.
        videoView.firstFrameView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
