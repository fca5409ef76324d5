/*
 * Reacts to the end of the refresh animation. If the layout is still refreshing, it starts the
 * drawable's spin and may notify onRefresh; otherwise it stops the drawable, hides the image and
 * animates the content back.
 */
package com.velrivex.ctrls.pulluptorefresh;

import android.view.View;
import android.view.animation.Animation;

class RefreshEndListener implements Animation.AnimationListener
{
    final PullRefreshLayout layout;

    RefreshEndListener(PullRefreshLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (layout.refreshing)
        {
            layout.refreshDrawable.start();
            // onRefresh fires only when notifyOnRefresh is set, so a refresh started that way
            // shows the spinner without notifying.
            if (layout.notifyOnRefresh && layout.refreshListener != null)
                layout.refreshListener.onRefresh();
        }
        else
        {
            layout.refreshDrawable.stop();
            layout.refreshImageView.setVisibility(View.GONE);
            layout.animateToStart();
        }

        // Syncs currentOffset to the content view's real top, which later offset-based moves are
        // measured from.
        layout.currentOffset = layout.contentView.getTop();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // The image is made visible as soon as the animation begins, before the end callback
        // decides whether to keep it.
        layout.refreshImageView.setVisibility(View.VISIBLE);
    }
}
