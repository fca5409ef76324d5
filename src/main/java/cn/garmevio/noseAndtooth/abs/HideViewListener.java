/*
 * Sets the given view to INVISIBLE when the animator ends, which hides it while keeping its layout
 * space; other animator callbacks keep the adapter's empty behavior.
 */
package cn.garmevio.noseAndtooth.abs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewListener extends AnimatorListenerAdapter {
    final AbsNoseAndToothPage page;
    final View view;

    HideViewListener(AbsNoseAndToothPage page, View view) {
        super();
        this.page = page;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
    }
}
