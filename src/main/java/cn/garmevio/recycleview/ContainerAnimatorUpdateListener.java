/*
 * Drives a container's height animation frame by frame: it forwards the animated fraction to the
 * optional callback, stores the animated value as the current height, and requests a layout pass.
 */
package cn.garmevio.recycleview;

import android.animation.ValueAnimator;

class ContainerAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final BaseItemContainer container;

    ContainerAnimatorUpdateListener(BaseItemContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (container.animationCallBack != null) {
            container.animationCallBack.onAnimationUpdate(animation.getAnimatedFraction());
        }
        // The animator must produce Integer values, or this cast throws ClassCastException.
        container.currentHeight = (Integer) animation.getAnimatedValue();
        container.requestLayout();
    }
}
