/*
 * Handles a tap on one bottom-bar tab: it passes the stored index to the bar's image-click
 * listener when present, then selects that tab.
 */
package com.velrivex.common.smiley;

import android.view.View;

class BottomBarTabClickListener implements View.OnClickListener{
    final SmileyBottomBar bar;
    final int index;

    BottomBarTabClickListener(SmileyBottomBar bar, int index){
        this.bar = bar;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if(bar.imageClickListener != null) {
            bar.imageClickListener.onImageClick(view, index);
        }
        // The tab is highlighted whether or not a listener consumed the tap.
        bar.setItemSelect(index);
    }
}
