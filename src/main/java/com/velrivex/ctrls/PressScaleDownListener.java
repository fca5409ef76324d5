/*
 * Blocks the press listener while its press animation runs. At the end it calls onRelease on the
 * target and re-enables clicks, so clicks during the animation are dropped.
 */
package com.velrivex.ctrls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PressScaleDownListener extends AnimatorListenerAdapter
{
    final PressScaleClickListener owner;
    PressScaleDownListener(PressScaleClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        owner.onRelease(owner.target);
        owner.enabled = true;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        owner.enabled = false;
    }
}
