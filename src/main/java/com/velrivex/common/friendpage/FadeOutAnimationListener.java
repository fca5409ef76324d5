/*
 * Runs the second stage of hiding a SearchTopicPage. When the slide-out ends, it fades the whole
 * page to transparent over 100 ms. RemoveViewAnimationListener then closes the page and detaches
 * it.
 */
package com.velrivex.common.friendpage;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener
{
    final SearchTopicPage page;

    FadeOutAnimationListener(SearchTopicPage page)
    {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
        alphaAnimation.setDuration(100);
        // With fillAfter the page stays invisible after the fade, until
        // RemoveViewAnimationListener removes it.
        alphaAnimation.setFillAfter(true);
        page.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new RemoveViewAnimationListener(FadeOutAnimationListener.this));
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
