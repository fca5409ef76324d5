/*
 * Attached by FollowClickListener to the press scale. It switches the holder's button to the
 * followed look at the single reverse repeat, which is where the shrink turns back into growth.
 */
package com.velrivex.common.meetpage.holder;

import android.view.animation.Animation;

class FollowAnimationListener implements Animation.AnimationListener {
    final FollowClickListener owner;

    FollowAnimationListener(FollowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        owner.holder.updateFollowButton(true);
    }
}
