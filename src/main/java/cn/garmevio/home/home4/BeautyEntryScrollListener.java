/*
 * Turns the scroll view's horizontal offset into a progress ratio for the top indicator.
 */
package cn.garmevio.home.home4;

import cn.garmevio.home.home4.widget.EntryPageScrollView;

class BeautyEntryScrollListener implements EntryPageScrollView.OnScrollListener
{
    final BeautyEntryPage page;

    BeautyEntryScrollListener(BeautyEntryPage page)
    {
        this.page = page;
    }

    @Override
    public void onScrollChanged(int l)
    {
        // Example: l 300 over contentWidth 1200 gives 0.25.
        float rate = 1.0f * l / page.contentWidth;
        if(page.topIndicator != null)
        {
            page.topIndicator.setProgress(rate);
        }
    }
}
