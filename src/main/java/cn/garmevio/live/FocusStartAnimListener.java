/*
 * At the start of the focus animation, makes the focus view fully opaque and sets its focus state
 * to (true, false), the counterpart of FocusEndAnimListener.
 */
package cn.garmevio.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FocusStartAnimListener extends AnimatorListenerAdapter {

    final FocusView view;

    FocusStartAnimListener(FocusView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setAlpha(1.0f);
        view.setFocusState(true, false);
    }
}
