/*
 * Tracks the live page's tab animation. At the start it sets tabAnimating and calls onPanelShown;
 * at the end it clears tabAnimating.
 */
package cn.garmevio.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class StartAnimListener extends AnimatorListenerAdapter {

    final LivePage page;

    StartAnimListener(LivePage page) {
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
        page.onPanelShown();
    }
}
