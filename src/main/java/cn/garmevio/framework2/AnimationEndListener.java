package cn.garmevio.framework2;

import android.view.animation.Animation;

import cn.garmevio.framework.AnimatorHolder;

/**
 * {@link Animation.AnimationListener} that forwards animation start and end
 * events to an {@link AnimatorHolder.Callback}.
 */
final class AnimationEndListener implements Animation.AnimationListener {
    /**
     * Receives the start and end events; every event is forwarded to it without a null check.
     */
    final AnimatorHolder.Callback listener;

    AnimationEndListener(AnimatorHolder.Callback callback) {
        this.listener = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        listener.onStart();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listener.onEnd();
    }

    /**
     * Repeats are not forwarded, so the callback only ever hears one start and one end.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
