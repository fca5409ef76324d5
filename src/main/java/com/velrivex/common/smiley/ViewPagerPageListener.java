/*
 * Reacts to the smiley pager's page changes by loading the new page, syncing the bottom bar, and
 * showing dots on every page except the first.
 */
package com.velrivex.common.smiley;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final SmileyView1 view;

    ViewPagerPageListener(SmileyView1 view){
        this.view = view;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page loads before the bar and dots update.
        view.loadPage(view.data, position);
        if(position == 0){
            view.bottomBar.setItemSelect(0);
            view.dotsLayout.setVisibility(View.GONE);
        }else{
            view.dotsLayout.setVisibility(View.VISIBLE);
            // Pages 1 and 2 select tab 1; pages 3 and 4 select tab 2.
            view.bottomBar.setItemSelect((position+1)/2);
            view.updateDots(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
