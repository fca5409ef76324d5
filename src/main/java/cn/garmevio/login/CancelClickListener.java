/*
 * Cancel-button handler for the dialog built in LoginManager.showLogoutDialog; it closes the
 * dialog and reports onCancel.
 */
package cn.garmevio.login;

import android.view.View;

import com.velrivex.ctrls.CustomGenericDialog;

final class CancelClickListener implements View.OnClickListener {
    final CustomGenericDialog dialog;
    final LoginManager.LoginStateListener callback;

    CancelClickListener(CustomGenericDialog dialog, LoginManager.LoginStateListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The listener is optional, and onStarted passes null.
        if (callback != null) {
            callback.onCancel();
        }
    }
}
