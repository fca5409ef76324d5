/*
 * Clears the page's animating flag when the animation ends, so clicks that check isAnimating act
 * again.
 */
package cn.garmevio.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FadeOutEndListener extends AnimatorListenerAdapter {

    final BeautyPage page;

    FadeOutEndListener(BeautyPage page) {
        this.page = page;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        page.isAnimating = false;
    }
}
