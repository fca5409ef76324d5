/*
 * Clears the makeup view's animating flag when its animator ends, including the end that follows a
 * cancel.
 */
package cn.garmevio.view.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MakeUpAnimatorEndListener extends AnimatorListenerAdapter
{
    final MakeUpViewEx1 makeUpView;

    MakeUpAnimatorEndListener(MakeUpViewEx1 makeUpView)
    {
        this.makeUpView = makeUpView;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        makeUpView.animating = false;
    }
}
