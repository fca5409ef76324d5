/*
 * Clears the page's ready flag when an animation starts and sets it again when it ends, so
 * handlers that check ready ignore input while the animation runs.
 */
package cn.garmevio.filter4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimEndFlagListener extends AnimatorListenerAdapter {
    final FilterPage page;

    AnimEndFlagListener(FilterPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.page.ready = true;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.page.ready = false;
    }
}
