/*
 * Sets the page's ready flag once an animation ends and does nothing at start, so whatever cleared
 * the flag beforehand stays in effect until the end.
 */
package cn.garmevio.filter4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimStartEndFlagListener extends AnimatorListenerAdapter {
    final FilterPage page;

    AnimStartEndFlagListener(FilterPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.page.ready = true;
    }
}
