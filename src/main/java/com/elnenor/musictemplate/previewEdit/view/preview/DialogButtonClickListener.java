/*
 * Routes clicks on the back dialog's two buttons to its callback by comparing view references:
 * cancel calls onCancel, confirm calls onConfirm.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

class DialogButtonClickListener implements View.OnClickListener {
    final BackConfirmDialog dialog;

    DialogButtonClickListener(BackConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (view == this.dialog.cancelView) {
            if (this.dialog.callback != null) {
                this.dialog.callback.onCancel();
            }
        } else {
            // Any other view, or a null callback, leads to no call.
            if (view == this.dialog.confirmView) {
                if (this.dialog.callback != null) {
                    this.dialog.callback.onConfirm();
                }
            }
        }
    }
}
