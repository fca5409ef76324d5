/*
 * Click listener that sends any click on its view to BeautyEntryPage's onBack.
 */
package cn.garmevio.home.home4;

import android.view.View;

class BeautyEntryPageClickListener implements View.OnClickListener
{
    final BeautyEntryPage page;

    BeautyEntryPageClickListener(BeautyEntryPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View view)
    {
        page.onBack();
    }
}
