/*
 * Applies each value from either press animator as equal X and Y scale on the target view. For
 * example, 0.95 shrinks the view to 95 percent.
 */
package com.velrivex.ctrls;

import android.animation.ValueAnimator;

class PressScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final PressScaleClickListener owner;
    PressScaleUpdateListener(PressScaleClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        float value = (Float)animation.getAnimatedValue();
        owner.target.setScaleX(value);
        owner.target.setScaleY(value);
    }
}
