/*
 * Disables touch handling on the owning ScaleTouchListener while the view scales back after a
 * release. When the animation ends it calls onClick if the view is still attached, then enables
 * touch handling again.
 */
package cn.garmevio.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RestoreAnimatorListener extends AnimatorListenerAdapter{
    final ScaleTouchListener owner;

    RestoreAnimatorListener(ScaleTouchListener listener) {
        super();
        owner=listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Skips the click when the view has left its window during the animation.
        if(owner.isViewAttached(owner.targetView)){
            owner.onClick(owner.targetView);
        }
        owner.enabled=true;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.enabled=false;
    }

}
