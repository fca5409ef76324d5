/*
 * Copies each animated value into the makeup view's alpha and invalidates the view so the next
 * draw uses it.
 */
package cn.garmevio.view.beauty;

import android.animation.ValueAnimator;

class MakeUpAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final MakeUpViewEx1 makeUpView;

    MakeUpAnimatorUpdateListener(MakeUpViewEx1 makeUpView)
    {
        this.makeUpView = makeUpView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // The animator must yield Float values or this cast throws.
        makeUpView.alpha = (float)animation.getAnimatedValue();
        makeUpView.invalidate();
    }
}
