/*
 * Click handler bound to one bottom-bar slot index: it tells the bar's image-click listener, if
 * one is set, then marks that slot selected.
 */
package com.velrivex.common.smiley;

import android.view.View;

class BottomBarItemClickListener implements View.OnClickListener {
    final SmileyBottomBar bar;
    final int index;

    BottomBarItemClickListener(SmileyBottomBar bar, int index){
        this.bar = bar;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if(bar.imageClickListener != null){
            bar.imageClickListener.onImageClick(view, index);
        }
        // Selection runs after the callback and runs even when no listener is set.
        bar.setItemSelect(index);
    }
}
