/*
 * Animates the filter view's height: on each frame the animator's current integer value becomes
 * the view's layout height.
 */
package cn.garmevio.filter4;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class LayoutHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    final FilterPage page;

    LayoutHeightUpdater(FilterPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (page.filterView != null) {
            // The cast requires the filter view to have FrameLayout parameters, and the animated
            // value must be an Integer.
            FrameLayout.LayoutParams filterLp = (FrameLayout.LayoutParams)
                    page.filterView.getLayoutParams();
            filterLp.height = (Integer) valueAnimator.getAnimatedValue();
            page.filterView.setLayoutParams(filterLp);
        }
    }
}
