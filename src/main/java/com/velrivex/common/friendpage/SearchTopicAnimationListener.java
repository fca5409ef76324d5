/*
 * When an animation on SearchTopicPage ends, rebuilds the page's views, clears isShown and, 500 ms
 * later, gives the input field a visible cursor and focus through SearchTopicFocusRunnable.
 */
package com.velrivex.common.friendpage;

import android.view.animation.Animation;

class SearchTopicAnimationListener implements Animation.AnimationListener {

    final SearchTopicPage page;

    SearchTopicAnimationListener(SearchTopicPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        page.initViews();
        page.isShown = false;
        page.handler.postDelayed(new SearchTopicFocusRunnable(this), 500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
