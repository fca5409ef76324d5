/*
 * Forwards each animated value to the filter view as its progress and invalidates the view so the
 * next draw reflects it.
 */
package cn.garmevio.view.material;

import android.animation.ValueAnimator;

class VerFilterAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final VerFilterViewEx filterView;

    VerFilterAnimatorUpdateListener(VerFilterViewEx filterView)
    {
        this.filterView = filterView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // Requires a float-valued animator; other value types make this cast throw.
        float percent = (float)animation.getAnimatedValue();
        filterView.setAnimProgress(percent);
        filterView.invalidate();
    }
}
