/*
 * Listener for the reset animation: it stops the refresh drawable when the animation begins, then
 * hides the refresh image and syncs currentOffset to the content view's top when it ends.
 */
package com.velrivex.ctrls.pulluptorefresh;

import android.view.View;
import android.view.animation.Animation;

class ResetAnimationListener implements Animation.AnimationListener
{
    final PullRefreshLayout layout;

    ResetAnimationListener(PullRefreshLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        layout.refreshImageView.setVisibility(View.GONE);
        // Later moves are computed relative to currentOffset, so it must match the settled
        // position.
        layout.currentOffset = layout.contentView.getTop();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        layout.refreshDrawable.stop();
    }
}
