/*
 * Resets the live page's panelAnimating flag to false at the end of an animation, doing the same
 * as PanelAnimEndListener.
 */
package cn.garmevio.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PanelAnimFinishListener extends AnimatorListenerAdapter {

    final LivePage page;

    PanelAnimFinishListener(LivePage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        page.panelAnimating = false;
    }
}
