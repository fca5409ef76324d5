/*
 * Runnable posted by DelayedAnimatorHolder after its delay. When run, it calls the stored
 * callback's onAnimationEnd, completing the transition the holder started.
 */
package cn.garmevio.beautify4.site;

import cn.garmevio.framework.AnimatorHolder;

class DelayedRunnable implements Runnable {
    final DelayedAnimatorHolder owner;
    final AnimatorHolder.AnimationCallback callback;

    DelayedRunnable(DelayedAnimatorHolder owner, AnimatorHolder.AnimationCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onAnimationEnd();
    }
}
