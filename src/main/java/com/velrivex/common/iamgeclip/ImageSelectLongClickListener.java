/*
 * Marks a long press on a strip item and forwards it to the bar's long-click listener, if one is
 * set.
 */
package com.velrivex.common.iamgeclip;

import android.view.View;

class ImageSelectLongClickListener implements View.OnLongClickListener {
    final ImageSelectBar bar;
    final int position;

    ImageSelectLongClickListener(ImageSelectBar bar, int position) {
        this.bar = bar;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        this.bar.enabledFlag = true;
        if (this.bar.itemLongClickListener != null) {
            this.bar.itemLongClickListener.onItemLongClick(v, this.position);
        }
        // Returning false leaves the press unconsumed, so Android also delivers a click, and
        // enabledFlag tells the click listener to drop it.
        return false;
    }
}
