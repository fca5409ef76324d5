/*
 * Click handler that dismisses the member-management dialog it was built with, whichever view was
 * clicked.
 */
package com.velrivex.utils;

import android.view.View;

import com.velrivex.ctrls.CustomManageMemberDialog;

/**
 * 成员管理对话框按钮监听器
 */
final class ManageMemberDialogClickListener implements View.OnClickListener {
    final CustomManageMemberDialog dialog;

    ManageMemberDialogClickListener(CustomManageMemberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored.
        dialog.dismiss();
    }
}
