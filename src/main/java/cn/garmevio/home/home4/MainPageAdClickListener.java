/*
 * Click listener that hands MainPage's skinAdManager to its skinAdHandler to handle the skin ad.
 */
package cn.garmevio.home.home4;

import android.view.View;

class MainPageAdClickListener implements View.OnClickListener
{
    final MainPage page;

    MainPageAdClickListener(MainPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        page.skinAdHandler.handle(page.skinAdManager);
    }
}
