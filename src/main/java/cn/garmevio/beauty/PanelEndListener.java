/*
 * Clears the page's animating flag when the panel animation ends, so guarded clicks are accepted
 * again.
 */
package cn.garmevio.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PanelEndListener extends AnimatorListenerAdapter {

    final BeautyPage page;

    PanelEndListener(BeautyPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.isAnimating = false;
    }
}
