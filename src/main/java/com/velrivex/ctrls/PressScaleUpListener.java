/*
 * Disables the press listener for the length of the release animation and re-enables it at the
 * end. Unlike the press animation, it calls no onRelease.
 */
package com.velrivex.ctrls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PressScaleUpListener extends AnimatorListenerAdapter
{
    final PressScaleClickListener owner;
    PressScaleUpListener(PressScaleClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        owner.enabled = true;

    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        owner.enabled = false;
    }
}
