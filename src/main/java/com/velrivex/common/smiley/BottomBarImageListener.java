/*
 * Moves the smiley pager to the first page of the tapped bottom-bar tab.
 */
package com.velrivex.common.smiley;

import android.view.View;

class BottomBarImageListener implements SmileyBottomBar.OnImageClickListener {
    final SmileyView1 view;

    BottomBarImageListener(SmileyView1 view){
        this.view = view;
    }

    @Override
    public void onImageClick(View view, int position) {
        // Tab 2 maps to page 3, and tab 3 maps to page 5.
        this.view.viewPager.setCurrentItem(position*2-1);
    }
}
