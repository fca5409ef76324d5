/*
 * When the animation starts, slides the compare image up from slideHeight below base Y to base Y,
 * sets the animating flag and the bottom bar buttons, and marks the page not expanded. The end
 * clears the flag.
 */
package cn.garmevio.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PanelShowListener extends AnimatorListenerAdapter {

    final BeautyPage page;

    PanelShowListener(BeautyPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        page.compareView.moveImage(page.baseX, page.baseY + page.slideHeight, page.baseX, page.baseY);
        page.isAnimating = true;
        page.bottomBar.setBtnStatus(true, false);
        page.isExpanded = false;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        page.isAnimating = false;
    }
}
