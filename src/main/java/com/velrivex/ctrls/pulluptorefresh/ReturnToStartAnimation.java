/*
 * Moves the content view linearly from pullEndOffset toward fromOffset over the animation's time,
 * and reports the content top to the refresh listener on every step.
 */
package com.velrivex.ctrls.pulluptorefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ReturnToStartAnimation extends Animation
{
    final PullRefreshLayout layout;

    ReturnToStartAnimation(PullRefreshLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t)
    {
        // Example: pullEndOffset 128, fromOffset 0 and t = 0.25 give 128 + (int)(-32) = 96.
        int targetX = layout.pullEndOffset + (int) ((float) (layout.fromOffset - layout.pullEndOffset) * interpolatedTime);
        // moveContentView takes a delta, so the target is converted relative to the current top.
        int offset = targetX - layout.contentView.getTop();
        layout.moveContentView(offset, false);
        if(layout.refreshListener != null){
            layout.refreshListener.onPull(layout.contentView.getTop());
        }
    }
}
