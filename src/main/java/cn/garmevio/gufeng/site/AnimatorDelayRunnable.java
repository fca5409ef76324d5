/*
 * Delayed task that ends a page transition by calling the held animation callback's
 * onAnimationEnd.
 */
package cn.garmevio.gufeng.site;

import cn.garmevio.framework.AnimatorHolder;

class AnimatorDelayRunnable implements Runnable {
    final FaceShareAnimatorCallback callback;
    final AnimatorHolder.AnimationCallback animatorListener;

    AnimatorDelayRunnable(FaceShareAnimatorCallback callback, AnimatorHolder.AnimationCallback listener) {
        this.callback = callback;
        animatorListener = listener;
    }

    @Override
    public void run() {
        animatorListener.onAnimationEnd();
    }
}
