/*
 * Tracks a tab animation on the live page. At the start it sets tabAnimating and passes the
 * selector's current tab type to onTabShown; at the end it clears tabAnimating.
 */
package cn.garmevio.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TabAnimListener extends AnimatorListenerAdapter {

    final LivePage page;

    TabAnimListener(LivePage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        page.tabAnimating = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        page.tabAnimating = true;
        // beautySelectorView must be non-null when the animation starts.
        page.onTabShown(page.beautySelectorView.getCurrentTabType());
    }
}
