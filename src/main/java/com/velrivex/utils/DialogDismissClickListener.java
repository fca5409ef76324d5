/*
 * Click handler that dismisses the CustomAlertDialog it was built with, whichever view was
 * clicked.
 */
package com.velrivex.utils;

import android.view.View;

import com.velrivex.ctrls.CustomAlertDialog;

final class DialogDismissClickListener implements View.OnClickListener {
    final CustomAlertDialog dialog;

    DialogDismissClickListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored.
        dialog.dismiss();
    }
}
