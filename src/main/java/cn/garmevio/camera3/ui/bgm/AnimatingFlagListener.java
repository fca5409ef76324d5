/*
 * Keeps the music view's animating flag in step with one animator: it is set true when the
 * animation starts and false when it ends or is cancelled, so other code can tell an animation is
 * running.
 */
package cn.garmevio.camera3.ui.bgm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 置动画标志位
 */
class AnimatingFlagListener extends AnimatorListenerAdapter {

    final CameraMusicView musicView;

    AnimatingFlagListener(CameraMusicView musicView) {
        this.musicView = musicView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        musicView.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        musicView.animating = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        musicView.animating = true;
    }
}
