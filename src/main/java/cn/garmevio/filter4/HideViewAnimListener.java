/*
 * Makes the page's hide view invisible once its animation ends; INVISIBLE keeps the view's layout
 * space, unlike GONE.
 */
package cn.garmevio.filter4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewAnimListener extends AnimatorListenerAdapter {
    final FilterPage page;

    HideViewAnimListener(FilterPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.page.hideView.setVisibility(View.INVISIBLE);
    }
}
