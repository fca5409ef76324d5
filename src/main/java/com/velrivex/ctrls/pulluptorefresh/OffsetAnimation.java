/*
 * Each animation step passes the interpolated time to the layout's applyAnimationProgress, then
 * reports the content view's new top to the refresh listener if one is set.
 */
package com.velrivex.ctrls.pulluptorefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class OffsetAnimation extends Animation
{
    final PullRefreshLayout layout;

    OffsetAnimation(PullRefreshLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t)
    {
        layout.applyAnimationProgress(interpolatedTime);
        if(layout.refreshListener != null){
            layout.refreshListener.onPull(layout.contentView.getTop());
        }
    }
}
