/*
 * Passes page selection to the adapter. onPageChanged receives the old and new positions before
 * currentPosition is updated, so the two steps must stay in this order. Scroll callbacks are
 * ignored.
 */
package cn.garmevio.photoview;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
    final AbsPhotoAdapter adapter;

    PageChangeListener(AbsPhotoAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        adapter.onPageChanged(adapter.currentPosition, position);
        adapter.currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
