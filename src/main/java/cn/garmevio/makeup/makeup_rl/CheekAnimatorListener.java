/*
 * Relays the start and end of the cheek transform animation to the layout's shape callback, if one
 * is set.
 */
package cn.garmevio.makeup.makeup_rl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The callback reads layout.shapeCallback when each event fires, so a callback set or cleared
 * mid-animation is honoured.
 */
class CheekAnimatorListener extends AnimatorListenerAdapter {
    final MakeupCheekRecyclerLayout layout;
    final boolean expanding;

    CheekAnimatorListener(MakeupCheekRecyclerLayout layout, boolean expanding) {
        this.layout = layout;
        this.expanding = expanding;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if(layout.shapeCallback != null){
            // The flag is inverted: animateTransform passes toRili as expanding, so the callback
            // receives toShape = !toRili.
            layout.shapeCallback.onTransformStart(!expanding);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(layout.shapeCallback != null){
            layout.shapeCallback.onTransformEnd(!expanding);
        }
    }

}
