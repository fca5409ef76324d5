/*
 * Applies each animated width to an item view, resizes its inner container and reports progress.
 */
package cn.garmevio.camera3.beauty.recycler;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class WidthAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ShapeItemView view;
    final ShapeExAdapterConfig config;

    WidthAnimatorListener(ShapeItemView view, ShapeExAdapterConfig config) {
        this.view = view;
        this.config = config;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must supply Integer values. The container gets what exceeds baseWidth: a
        // width of 300 with baseWidth 120 gives it 180, and at baseWidth it is 0.
        view.currentWidth = (int) valueAnimator.getAnimatedValue();
        if (view.container != null) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) view.container.getLayoutParams();
            flp.width = view.currentWidth - config.baseWidth;
            view.container.requestLayout();
        }
        view.requestLayout();
        if (view.scaleListener != null) {
            view.scaleListener.onScaleProgress(view, valueAnimator.getAnimatedFraction());
        }
    }
}
