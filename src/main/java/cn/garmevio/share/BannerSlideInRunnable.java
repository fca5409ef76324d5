/*
 * Shows the banner and slides its pager in from the right on the UI thread; ClearAnimationListener
 * removes the animation once it ends.
 */
package cn.garmevio.share;

import android.view.View;
import android.view.animation.TranslateAnimation;

import cn.garmevio.tianutils.ScreenUtils;

class BannerSlideInRunnable implements Runnable
{
    final AutoPlayRunnable target;

    BannerSlideInRunnable(AutoPlayRunnable target) {
        this.target = target;
    }

    @Override
    public void run() {

        // Visibility is set before the checks, so the banner appears even when the slide is
        // skipped.
        target.pager.setVisibility(View.VISIBLE);

        if(target.pager.released || target.pager.viewPager == null || target.pager.touching || target.pager.items == null || target.pager.items.size() <= 1) {
            return;
        }
        // The pager starts 20 dp to the right and moves to its place over 360 ms.
        TranslateAnimation anim = new TranslateAnimation(ScreenUtils.dp(20), 0, 0, 0);
        anim.setDuration(360);
        anim.setAnimationListener(new ClearAnimationListener(this));
        target.pager.viewPager.startAnimation(anim);
    }
}
