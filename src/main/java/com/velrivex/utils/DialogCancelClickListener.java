/*
 * Click handler that dismisses the CustomAlertDialog it was built with, whichever view was
 * clicked.
 */
package com.velrivex.utils;

import android.view.View;

import com.velrivex.ctrls.CustomAlertDialog;

final class DialogCancelClickListener implements View.OnClickListener {
    final CustomAlertDialog dialog;

    DialogCancelClickListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored.
        dialog.dismiss();
    }
}
