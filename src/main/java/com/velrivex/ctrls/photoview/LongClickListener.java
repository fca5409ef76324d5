package com.velrivex.ctrls.photoview;

import android.view.View;

/**
 * Opens the page's save dialog on a long press; returning true consumes the press so no click
 * follows.
 */
class LongClickListener implements View.OnLongClickListener {
    final NewPhotoView owner;
    LongClickListener(NewPhotoView owner) { this.owner = owner; }
    @Override
    public boolean onLongClick(View v) {
        owner.showSaveDialog();
        return true;
    }
}
