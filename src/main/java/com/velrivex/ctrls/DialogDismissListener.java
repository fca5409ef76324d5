/*
 * Calls the controller's release() whenever the dialog this listener is attached to is dismissed,
 * whatever triggered the dismissal.
 */
package com.velrivex.ctrls;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final SayHelloController owner;

    DialogDismissListener(SayHelloController controller) {
        owner = controller;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        owner.release();
    }
}
