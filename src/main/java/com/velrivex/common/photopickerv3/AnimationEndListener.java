/*
 * Reacts only to the end of a panel animation. It clears the owning activity's animating flag and
 * removes the finished animation from the current page, so later animations start clean.
 */
package com.velrivex.common.photopickerv3;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener
{
    final PanelAnimationRunnable owner;

    AnimationEndListener(PanelAnimationRunnable _owner)
    {
        owner = _owner;
    }

    /**
     * Start and repeat are no-ops; all state changes happen in onAnimationEnd.
     */
    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // A null page returns early and leaves animating unchanged.
        if(owner.activity.currentPage == null)
        {
            return;
        }
        owner.activity.animating = false;
        owner.activity.currentPage.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
