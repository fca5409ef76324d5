/*
 * Hides the page's dim view once its animation ends; INVISIBLE keeps the view's layout space.
 */
package cn.garmevio.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimListener extends AnimatorListenerAdapter {

    final BeautyPage page;

    HideAnimListener(BeautyPage page) {
        this.page = page;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        page.dimView.setVisibility(View.INVISIBLE);
    }
}
