/*
 * When the focus animation ends, calls setFocusState(true, true) on the focus view and then starts
 * the view's fade animation, so the fade follows the focus animation.
 */
package cn.garmevio.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FocusEndAnimListener extends AnimatorListenerAdapter {

    final FocusView view;

    FocusEndAnimListener(FocusView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setFocusState(true, true);
        view.startFadeAnim();
    }
}
