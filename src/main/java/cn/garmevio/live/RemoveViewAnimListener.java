/*
 * When an animation ends, schedules a RemoveViewRunnable on the page handler 100 ms later to
 * release and remove the overlay view.
 */
package cn.garmevio.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RemoveViewAnimListener extends AnimatorListenerAdapter {

    final LivePage page;

    RemoveViewAnimListener(LivePage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.handler.postDelayed(new RemoveViewRunnable(this), 100);
    }

}
