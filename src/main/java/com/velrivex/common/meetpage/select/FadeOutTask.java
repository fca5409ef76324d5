/*
 * Fades the dot container from opaque to transparent over one second; fillAfter keeps it
 * transparent afterwards instead of snapping back.
 */
package com.velrivex.common.meetpage.select;

import android.view.animation.AlphaAnimation;

class FadeOutTask implements Runnable {
    final AutoScrollViewPager pager;

    FadeOutTask(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        pager.dotContainer.startAnimation(animation);
    }
}
