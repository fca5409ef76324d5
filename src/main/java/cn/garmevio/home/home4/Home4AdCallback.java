/*
 * Ad listener for Home4Page. The UI is locked when the ad begins; on completion, it marks the ad
 * finished, sets the page count to 6, opens page 4 with the stored params, passes the same count
 * to a current UiController and unlocks the UI.
 */
package cn.garmevio.home.home4;

import cn.garmevio.business.FullScreenADPage;
import cn.garmevio.framework.IPage;

class Home4AdCallback implements FullScreenADPage.AdListener
{
    final Home4Page page;

    Home4AdCallback(Home4Page page)
    {
        this.page = page;
    }

    @Override
    public void onAdBegin()
    {
        page.setUiEnabled(false);
    }

    @Override
    public void onAdComplete()
    {
        page.adFinished = true;
        page.updatePageCount(6);
        page.openPage(4, true, page.pageParams);

        // currentPage is read only after openPage has run.
        IPage mCurrPage = page.currentPage;
        if(mCurrPage != null)
        {
            if(mCurrPage instanceof UiController)
            {
                ((UiController)mCurrPage).setPageCount(6);
            }
        }
        page.setUiEnabled(true);
    }

    @Override
    public void onAdProgress(float value)
    {
        if(value <= 0.5f)
        {
            page.adMask.setAlpha(value * 2.0f);
        }
        else
        {
            page.adMask.setAlpha(1.0f);
        }
    }
}
