/*
 * On each frame, shifts a VerticalScrollLayout's scroll position by a negative step of its height
 * plus distance, scaled by the interpolated time.
 */
package com.velrivex.ctrls;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class VerticalScrollDownAnimation extends Animation
{
    VerticalScrollLayout layout;
    int distance;

    VerticalScrollDownAnimation(VerticalScrollLayout layout, int distance)
    {
        this.layout = layout;
        this.distance = distance;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        super.applyTransformation(interpolatedTime, t);
        // scrollBy is relative and runs every frame, so the steps add up. With height 100 and
        // distance 20, a frame at time 0.5 lowers scrollY by a further 60.
        layout.scrollBy(0, (int)(-(layout.getHeight() + distance) * interpolatedTime));
    }
}
