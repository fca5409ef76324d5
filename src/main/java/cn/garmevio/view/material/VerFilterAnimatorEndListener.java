/*
 * Tells the filter view its animation has stopped by clearing the running flag when the animator
 * ends, including after a cancel.
 */
package cn.garmevio.view.material;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class VerFilterAnimatorEndListener extends AnimatorListenerAdapter
{
    final VerFilterViewEx filterView;

    VerFilterAnimatorEndListener(VerFilterViewEx filterView)
    {
        this.filterView = filterView;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        filterView.setAnimRunning(false);
    }
}
