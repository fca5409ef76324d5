/*
 * Applies the right handle's target progress once its animation ends, via setRightProgress with
 * fromUser false, so callbacks report only the final position and not each frame.
 */
package com.elnenor.videosupportlibs.videoclip.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

 class RightHandleEndListener extends AnimatorListenerAdapter {

    final VideoSelectView selectView;
    final float progress;

     RightHandleEndListener(VideoSelectView selectView, float progress) {
        this.selectView = selectView;
        this.progress = progress;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        selectView.setRightProgress(progress, false);
    }
}
