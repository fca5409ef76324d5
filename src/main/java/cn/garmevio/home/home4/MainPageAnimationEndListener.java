/*
 * View animation listener whose only action comes at the end: it posts a ClearAnimationRunnable 10
 * ms later, so the ring restart runs outside the end callback.
 */
package cn.garmevio.home.home4;

import android.view.animation.Animation;

class MainPageAnimationEndListener implements Animation.AnimationListener
{
    final MainPage page;

    MainPageAnimationEndListener(MainPage page)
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
        page.postDelayed(new ClearAnimationRunnable(this), 10);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
