/*
 * Closes the exit confirmation dialog it was built with and leaves the page open; it holds the
 * parent listener but does not use it here.
 */
package com.velrivex.common.iamgeclip;

import android.view.View;

import com.velrivex.ctrls.CustomGenericDialog;

class ExitCancelListener implements View.OnClickListener {
    final ExitClickListener parent;
    final CustomGenericDialog dialog;

    ExitCancelListener(ExitClickListener parent, CustomGenericDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
