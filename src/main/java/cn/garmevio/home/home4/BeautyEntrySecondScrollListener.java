/*
 * Feeds the bottom indicator the scroll progress l / contentWidth, the same ratio the top
 * indicator gets.
 */
package cn.garmevio.home.home4;

import cn.garmevio.home.home4.widget.EntryPageScrollView;

class BeautyEntrySecondScrollListener implements EntryPageScrollView.OnScrollListener
{
    final BeautyEntryPage page;

    BeautyEntrySecondScrollListener(BeautyEntryPage page)
    {
        this.page = page;
    }

    @Override
    public void onScrollChanged(int l)
    {
        // This is float division, so a contentWidth of 0 yields Infinity, or NaN when l is also 0.
        float rate = 1.0f * l / page.contentWidth;
        if(page.bottomIndicator != null)
        {
            page.bottomIndicator.setProgress(rate);
        }
    }
}
