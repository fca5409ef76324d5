/*
 * A transition that animates nothing. It reports the start at once and posts the end callback 500
 * ms later on a Handler bound to the calling thread's Looper.
 */
package cn.garmevio.beautify4.site;

import android.os.Handler;
import android.view.View;

import cn.garmevio.framework.AnimatorHolder;

class DelayedAnimatorHolder extends AnimatorHolder {
    final Beautify4Site site;

    DelayedAnimatorHolder(Beautify4Site site) {
        this.site = site;
    }

    @Override
    public void play(View last, View page, AnimationCallback callback) {
        callback.onAnimationStart();
        // finish the transition after a fixed delay
        new Handler().postDelayed(new DelayedRunnable(this, callback), 500);
    }
}
