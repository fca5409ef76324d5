/*
 * On each frame, shifts a VerticalScrollLayout's scroll position by minus distance, scaled by the
 * interpolated time.
 */
package com.velrivex.ctrls;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class VerticalScrollUpAnimation extends Animation
{
    VerticalScrollLayout layout;
    int distance;
    VerticalScrollUpAnimation(VerticalScrollLayout layout, int distance)
    {
        this.layout = layout;
        this.distance = distance;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        super.applyTransformation(interpolatedTime, t);
        // The steps are relative and add up over frames. For example, distance 40 at time 0.25
        // lowers scrollY by a further 10. The layout height is not used.
        layout.scrollBy(0, (int)((0 - distance) * interpolatedTime));
    }
}
