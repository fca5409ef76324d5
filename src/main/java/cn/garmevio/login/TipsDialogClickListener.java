/*
 * Handles the tips dialog's two buttons. The left one marks the dialog cancelable, dismisses and
 * clears it, then calls the callback's cancel.
 */
package cn.garmevio.login;

import android.view.View;

class TipsDialogClickListener implements View.OnClickListener {

    final TipsDialog dialog;

    TipsDialogClickListener(TipsDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (view == this.dialog.leftButton) {
            this.dialog.cancelable = true;
            if (this.dialog.dialog != null) {
                this.dialog.dialog.dismiss();
                this.dialog.dialog = null;
            }
            if (this.dialog.callback != null) {
                this.dialog.callback.cancel();
            }
        } else if (view == this.dialog.rightButton) {
            this.dialog.cancelable = false;
            if (this.dialog.dialog != null) {
                this.dialog.dialog.dismiss();
                this.dialog.dialog = null;
            }
            if (this.dialog.callback != null) {
                this.dialog.callback.onConfirm();
            }
        }
    }

}
