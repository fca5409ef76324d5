/*
 * Closes the delete confirmation dialog without deleting anything.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

import com.velrivex.ctrls.CustomAlertDialog;

/**
 * 点击取消删除。
 */
class DeleteCancelListener implements View.OnClickListener {
    final CommentMenuClickListener owner;
    final CustomAlertDialog dialog;

    DeleteCancelListener(CommentMenuClickListener owner, CustomAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closing the dialog is the only effect.
        dialog.dismiss();
    }
}
