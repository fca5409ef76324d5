/*
 * Closes a SearchKeyWordPage once its animation has finished, by passing null to that page's close
 * listener if one is set.
 */
package com.velrivex.common.gaode;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final SearchKeyWordPage page;

    AnimationEndListener(SearchKeyWordPage searchKeyWordPage) {
        page = searchKeyWordPage;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (page.closeListener != null) {
            page.closeListener.onClose(null);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
