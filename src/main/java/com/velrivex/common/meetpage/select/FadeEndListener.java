/*
 * When the animation it listens to ends, clears the pager's fadingOut flag and hides the overlay
 * layout with GONE.
 */
package com.velrivex.common.meetpage.select;

import android.view.View;
import android.view.animation.Animation;

class FadeEndListener implements Animation.AnimationListener {
    final AutoScrollViewPager pager;

    FadeEndListener(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag is cleared before the null check, so it resets even when there is no overlay.
        pager.fadingOut = false;
        if (pager.overlayLayout != null) {
            pager.overlayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
