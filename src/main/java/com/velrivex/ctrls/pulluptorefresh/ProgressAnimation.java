/*
 * Animates the content view down to a fixed target of dpToPx(64), advancing the refresh drawable's
 * percent in step, and reports the target position to the refresh listener on every step.
 */
package com.velrivex.ctrls.pulluptorefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ProgressAnimation extends Animation
{
    final PullRefreshLayout layout;

    ProgressAnimation(PullRefreshLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t)
    {
        float targetX = layout.dpToPx(64);
        // Converts the absolute position into a delta from currentOffset. For example, a target of
        // 128, t = 0.5 and currentOffset 20 give int(64) - 20 = 44.
        int offset = (int) (targetX * interpolatedTime) - layout.currentOffset;
        layout.moveContentView(offset, true);
        layout.refreshDrawable.setPercent(interpolatedTime);
        if(layout.refreshListener != null){
            // The listener receives the final target rather than the current position.
            layout.refreshListener.onPull(targetX);
        }
    }
}
