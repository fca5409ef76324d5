/*
 * Animator listener that sets the given view to INVISIBLE when the animator ends, so it keeps its
 * layout space; the view must not be null.
 */
package cn.garmevio.makeup.makeup2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewListener extends AnimatorListenerAdapter {
    final MakeupSPage page;
    final View view;

    HideViewListener(MakeupSPage page, View view) {
        this.page = page;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
    }
}
