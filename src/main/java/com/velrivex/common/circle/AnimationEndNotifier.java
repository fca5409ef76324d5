/*
 * Forwards only the end of an animation to an optional AnimationEndCallback. Start and repeat
 * events are ignored, and with no callback set the end event is dropped.
 */
package com.velrivex.common.circle;

import android.view.animation.Animation;

public class AnimationEndNotifier implements Animation.AnimationListener {
    private AnimationEndCallback callback;

    public interface AnimationEndCallback{
        public void onAnimationEnd2(Animation animation);
    }

    public AnimationEndNotifier() {
    }

    public void setCallback(AnimationEndCallback callback){
        // Only one callback is held. Passing null stops forwarding.
        this.callback=callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(callback!=null){
            callback.onAnimationEnd2(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
