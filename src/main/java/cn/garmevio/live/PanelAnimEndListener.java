/*
 * Clears the live page's panelAnimating flag when a panel animation ends, with the same effect as
 * PanelAnimFinishListener.
 */
package cn.garmevio.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PanelAnimEndListener extends AnimatorListenerAdapter {

    final LivePage page;

    PanelAnimEndListener(LivePage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        page.panelAnimating = false;
    }
}
