/*
 * Closes the delete-picture confirmation dialog when the user picks the cancel button, leaving the
 * adapter's items as they were.
 */
package com.velrivex.ctrls.TextPicView;

import android.view.View;

import com.velrivex.ctrls.CustomAlertDialog;

class CancelDeleteClickListener implements View.OnClickListener {

    final DeleteImageClickListener source;
    final CustomAlertDialog dialog;

    CancelDeleteClickListener(DeleteImageClickListener source, CustomAlertDialog dialog) {

        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
