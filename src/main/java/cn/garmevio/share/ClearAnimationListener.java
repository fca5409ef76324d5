/*
 * Clears the slide-in animation from the banner's pager when it finishes; the start and repeat
 * callbacks do nothing.
 */
package cn.garmevio.share;

import android.view.ViewGroup;
import android.view.animation.Animation;

class ClearAnimationListener implements Animation.AnimationListener
{
    final BannerSlideInRunnable owner;

    ClearAnimationListener(BannerSlideInRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        ViewGroup pager = owner.target.pager.viewPager;
        // viewPager can be null by the time the animation ends, so that case is skipped.
        if(pager != null) {
            pager.clearAnimation();
        }
    }
}
