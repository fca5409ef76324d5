/*
 * Clears the page's isAnimating flag once an Animator finishes, so code that checks that flag can
 * start another animation.
 */
package cn.garmevio.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndResetListener extends AnimatorListenerAdapter {
    final LivePage page;

    AnimationEndResetListener(LivePage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        page.isAnimating = false;
    }
}
