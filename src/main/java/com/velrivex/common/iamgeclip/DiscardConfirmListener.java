/*
 * Confirms discarding edits: it closes the dialog, frees the clip bitmap, then finishes the
 * hosting activity.
 */
package com.velrivex.common.iamgeclip;

import android.view.View;

class DiscardConfirmListener implements View.OnClickListener {
    final OpusImageClipPageNew view;

    DiscardConfirmListener(OpusImageClipPageNew view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.dialog.dismiss();
        this.view.clipView.recycleBitmap();
        this.view.closeActivity();
    }
}
