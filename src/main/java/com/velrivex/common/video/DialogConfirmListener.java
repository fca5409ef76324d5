/*
 * Confirm-button handler for a CustomManageMemberDialog shown over the cut page; tapping it only
 * dismisses the dialog and does nothing to the page.
 */
package com.velrivex.common.video;

import android.view.View;

import com.velrivex.ctrls.CustomManageMemberDialog;

class DialogConfirmListener implements View.OnClickListener {
    final CustomManageMemberDialog dialog;
    final CutVideoPage page;

    DialogConfirmListener(CutVideoPage page, CustomManageMemberDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
