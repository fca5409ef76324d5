/*
 * On each animation frame, sets the page's bottom view bottom margin to the page's base margin
 * plus the animated integer, then asks for a new layout.
 */
package cn.garmevio.beauty;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class MarginAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final BeautyPage page;

    MarginAnimationListener(BeautyPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield Integer values, such as from ValueAnimator.ofInt; e.g. base 40
        // and value 25 give a margin of 65.
        int value = (int) animation.getAnimatedValue();
        ((FrameLayout.LayoutParams) page.bottomView.getLayoutParams()).bottomMargin =  page.baseBottomMargin + value;
        page.bottomView.requestLayout();
    }
}
