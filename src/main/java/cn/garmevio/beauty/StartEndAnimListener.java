/*
 * When the animation starts, slides the compare image down from base Y by slideHeight, sets the
 * animating flag and the bottom bar buttons, and marks the page expanded. The end clears the flag,
 * and the whole mirrors PanelShowListener in reverse.
 */
package cn.garmevio.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class StartEndAnimListener extends AnimatorListenerAdapter {

    final BeautyPage page;

    StartEndAnimListener(BeautyPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        page.compareView.moveImage(page.baseX, page.baseY, page.baseX, page.baseY + page.slideHeight);
        page.isAnimating = true;
        page.bottomBar.setBtnStatus(true, true);
        page.isExpanded = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.isAnimating = false;
    }
}
