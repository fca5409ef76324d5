/*
 * Listener for the intro popup's animation. When it ends, it clears the popup's animation, removes
 * the popup from the root layout and nulls the page's reference.
 */
package cn.garmevio.live;

import android.view.animation.Animation;

class PopViewAnimListener implements Animation.AnimationListener {

    final LiveIntroPage page;

    PopViewAnimListener(LiveIntroPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Skipped when the popup is already gone, for example after a confirm click removed it.
        if (page.popupView != null) {
            page.popupView.clearAnimation();
            page.rootLayout.removeView(page.popupView);
            page.popupView = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
