/*
 * Confirm button action for the photo delete bottom dialog. It closes the dialog, then removes the
 * photo item held by the PhotoDeleteClickListener that created it.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class DeleteConfirmListener implements View.OnClickListener {

    final PhotoDeleteClickListener deleteClickListener;
    final BottomDialog dialog;

    DeleteConfirmListener(PhotoDeleteClickListener listener, BottomDialog dialog){
        deleteClickListener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        deleteClickListener.photoItem.remove();
    }
}
