/*
 * On each animation frame, sets the compare view's bottom margin to the page's base margin plus
 * the animated value, then requests layout so the change shows.
 */
package cn.garmevio.beauty;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class BottomMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final BeautyPage page;

    BottomMarginUpdateListener(BeautyPage page) { this.page = page; }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator has to produce Integer values, or this cast fails.
        int value = (Integer)animation.getAnimatedValue();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)page.compareView.getLayoutParams();
        params.bottomMargin = page.baseBottomMargin + value;
        page.compareView.requestLayout();
    }
}
