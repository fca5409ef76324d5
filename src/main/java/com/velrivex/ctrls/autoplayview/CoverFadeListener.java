/*
 * Animation listener for the cover fade. Only the end callback acts, hiding the first-frame view
 * and dropping its bitmap.
 */
package com.velrivex.ctrls.autoplayview;

import android.view.View;
import android.view.animation.Animation;

/**
 * 阿里云---在线视频移除首帧封面动画
 */
class CoverFadeListener implements Animation.AnimationListener {
    final AutoPlayVideoViewByAli videoView;

    CoverFadeListener(AutoPlayVideoViewByAli view) {
        videoView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        videoView.firstFrame.setVisibility(View.INVISIBLE);
        // Clearing the bitmap drops the view's reference to the cover image once it is hidden.
        videoView.firstFrame.setImageBitmap(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
