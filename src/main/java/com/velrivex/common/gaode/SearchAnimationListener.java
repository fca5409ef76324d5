/*
 * When the keyword page's enter animation ends, this notifies the page, clears isAnimating, and
 * 500 ms later focuses the search field through RequestFocusRunnable.
 */
package com.velrivex.common.gaode;

import android.view.animation.Animation;

class SearchAnimationListener implements Animation.AnimationListener {
    final SearchKeyWordPage page;

    SearchAnimationListener(SearchKeyWordPage searchKeyWordPage) {
        page = searchKeyWordPage;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        page.onEnterAnimationEnd();
        page.isAnimating = false;
        page.contentView.postDelayed(new RequestFocusRunnable(this), 500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
