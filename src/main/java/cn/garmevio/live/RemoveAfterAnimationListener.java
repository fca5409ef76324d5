/*
 * When an Animator ends, clears the page's isAnimating flag at once and posts RemoveViewTask to
 * the page's UI handler 100 ms later to release and detach the overlay view.
 */
package cn.garmevio.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RemoveAfterAnimationListener extends AnimatorListenerAdapter {
    final LivePage page;

    RemoveAfterAnimationListener(LivePage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        page.uiHandler.postDelayed(new RemoveViewTask(this), 100);
        page.isAnimating = false;
    }
}
