/*
 * Base click listener that scales the clicked view down and back up, then calls onRelease. A click
 * stores the view in target, marks it pressed and runs pressAnimator from 1.0 to pressedScale and
 * back to 1.0. While that runs, PressScaleDownListener blocks further clicks and calls onRelease
 * at the end. Subclasses must implement onRelease and may override onPress, which runs before the
 * animation starts.
 */
package com.velrivex.ctrls;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public abstract class PressScaleClickListener implements View.OnClickListener
{
    protected float pressedScale = 0.9f;
    protected int duration = 300;
    protected boolean enabled = true;
    protected boolean pressed = false;
    protected View target;
    protected ValueAnimator.AnimatorUpdateListener updateListener;
    protected ValueAnimator pressAnimator, releaseAnimator;
    protected Rect pressedBounds;
    public PressScaleClickListener()
    {
        updateListener = new PressScaleUpdateListener(this);
        // The animators take pressedScale and duration as they stand when this constructor runs,
        // so changing those fields later does not affect them.
        pressAnimator = ValueAnimator.ofFloat(1.0f, pressedScale, 1.0f);
        pressAnimator.setDuration(duration);
        pressAnimator.addUpdateListener(updateListener);
        pressAnimator.addListener(new PressScaleDownListener(this));
        pressAnimator.setInterpolator(new DecelerateInterpolator());
        releaseAnimator = ValueAnimator.ofFloat(pressedScale, 1.0f);
        releaseAnimator.setDuration(duration);
        releaseAnimator.addUpdateListener(updateListener);
        releaseAnimator.addListener(new PressScaleUpListener(this));

        // startPress fills only right and bottom, so the rectangle holds the target's size in its
        // own coordinates.
        pressedBounds = new Rect(0, 0, 0, 0);
    }

    protected void startPress()
    {
        target.setPressed(true);
        pressed = true;
        pressedBounds.right = target.getWidth();
        pressedBounds.bottom = target.getHeight();
        onPress(target);
        // With pressedScale 1.0 no animation runs, so onRelease is never called.
        if(pressedScale != 1.0f)
            pressAnimator.start();
    }

    @Override
    public void onClick(View v)
    {
        if(enabled)
        {
            // While pressed is set, a click on a different view is ignored. The same view can
            // press again.
            if(target != v && pressed)
                return;
            target = v;
            startPress();
        }
    }

    public abstract void onRelease(View v);
    public void onPress(View v){}
}
