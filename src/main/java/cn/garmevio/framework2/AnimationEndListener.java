/*
 * Adapts a view Animation's listener to the framework's callback, so an AnimationCallback can be
 * used where android.view.animation expects a listener. The Animation argument is dropped, so the
 * callback learns only when start and end happen.
 */
package cn.garmevio.framework2;

import android.view.animation.Animation;

import cn.garmevio.framework.AnimatorHolder;

/**
 * {@link Animation.AnimationListener} that forwards animation start and end
 * events to an {@link AnimatorHolder.AnimationCallback}.
 */
final class AnimationEndListener implements Animation.AnimationListener {
    final AnimatorHolder.AnimationCallback listener;

    AnimationEndListener(AnimatorHolder.AnimationCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        listener.onAnimationStart();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listener.onAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
