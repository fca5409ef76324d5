package cn.garmevio.home.home4;

import android.view.View;

import cn.garmevio.home.home4.motion.BounceScaleAnimator;

/**
 * Only the promo button opens anything, and only while adRes is set.
 */
class MainPageOptionClickListener extends BounceScaleAnimator
{
    final MainPage page;

    MainPageOptionClickListener(MainPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View view)
    {
        if(view == page.promoButton && page.adRes != null)
        {
            page.openPage(7);
        }
    }

    @Override
    public void onScaleEnd(View view)
    {

    }
}
