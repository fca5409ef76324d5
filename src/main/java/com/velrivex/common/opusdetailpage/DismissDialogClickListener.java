/*
 * Cancel handler for the delete-comment confirmation built by DeleteCmtClickListener; a click only
 * dismisses that dialog, leaving the comment and the list untouched.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import com.velrivex.ctrls.CustomAlertDialog;

class DismissDialogClickListener implements View.OnClickListener {

    final DeleteCmtClickListener         owner;
    final CustomAlertDialog              dialog;

    DismissDialogClickListener(DeleteCmtClickListener owner, CustomAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
