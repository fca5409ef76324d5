/*
 * Shows the banner indicator. BeautyEntryDataCallback posts this runnable on the indicator, so it
 * runs on a later UI pass.
 */
package cn.garmevio.home.home4;

import android.view.View;

class ShowViewRunnable implements Runnable
{
    final BeautyEntryDataCallback host;

    ShowViewRunnable(BeautyEntryDataCallback host)
    {
        this.host = host;
    }

    @Override
    public void run()
    {
        host.page.bannerIndicator.setVisibility(View.VISIBLE);
    }
}
