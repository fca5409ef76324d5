/*
 * Update listener that applies the animator's current value to both X and Y scale, so the layout
 * scales evenly; the animated value must be a Float for the cast to work.
 */
package cn.garmevio.Theme;

import android.animation.ValueAnimator;

class LayoutScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BaseAnimationLayout layout;

    LayoutScaleUpdater(BaseAnimationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        layout.setScaleX(scale);
        layout.setScaleY(scale);
    }
}
