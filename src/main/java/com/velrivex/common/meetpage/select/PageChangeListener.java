/*
 * Keeps the pager's dot indicator and position in step with the view pager's selected page. It
 * forwards each selection to the pager's listener as an image index.
 */
package com.velrivex.common.meetpage.select;


import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final AutoScrollViewPager pager;

    PageChangeListener(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        if (pager.destroyed || pager.imageCount <= 0) {
            return;
        }
        if (pager.dotViews != null) {
            // The old dot, found through dotIndex from the previous call, is unchecked before the
            // new one is checked.
            pager.dotViews.get(pager.dotIndex).setBackgroundResource(pager.dotUncheckedRes);
            pager.dotViews.get(index % pager.imageCount).setBackgroundResource(pager.dotCheckedRes);
        }
        // The image index is the page index modulo imageCount, so index 8 with 3 images selects
        // dot 2. position keeps the raw index for the next auto-scroll step.
        pager.dotIndex = index % pager.imageCount;
        pager.position = index;
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageSelected(index % pager.imageCount);
        }
    }
}
