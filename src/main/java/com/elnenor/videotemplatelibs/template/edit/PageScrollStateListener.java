/*
 * Locks the pager's touch interception while a page is settling and unlocks it in every other
 * scroll state; scroll offsets and selection events are ignored.
 */
package com.elnenor.videotemplatelibs.template.edit;

import androidx.viewpager.widget.ViewPager;

class PageScrollStateListener implements ViewPager.OnPageChangeListener {
    final EditViewPager pager;

    PageScrollStateListener(EditViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Idle and dragging both clear the lock, so it holds only from release until the page
        // comes to rest.
        if(state == ViewPager.SCROLL_STATE_SETTLING) {
            pager.interceptLocked = true;
        }
        else {
            pager.interceptLocked = false;
        }
    }
}
