/*
 * Progress listener for Home4Page's full-screen ad. It re-enables the UI when the ad ends and
 * fades adMask in over the first half of the progress.
 */
package cn.garmevio.home.home4;

import cn.garmevio.business.FullScreenADPage;

/**
 * 首页广告进度回调
 */
class Home4AdAnimationListener implements FullScreenADPage.ProgressListener
{
    final Home4Page page;

    Home4AdAnimationListener(Home4Page page)
    {
        this.page = page;
    }

    @Override
    public void onAdStart()
    {

    }

    @Override
    public void onAdEnd()
    {
        page.setUiEnabled(true);
    }

    @Override
    public void onAdProgress(float value)
    {
        if(value <= 0.5f)
        {
            // Example: a value of 0.25 gives alpha 0.5; from 0.5 on, alpha stays at 1.
            page.adMask.setAlpha(value * 2.0f);
        }
        else
        {
            page.adMask.setAlpha(1.0f);
        }
    }
}
