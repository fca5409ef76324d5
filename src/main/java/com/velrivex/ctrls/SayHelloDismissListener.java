/*
 * Forwards dismiss events from the say-hello dialog to the dialog's own dismissListener. The field
 * is read when the dismissal happens, so a listener set later still receives the event.
 */
package com.velrivex.ctrls;

import android.content.DialogInterface;

class SayHelloDismissListener implements DialogInterface.OnDismissListener {
    final CustomSayHelloDialog dialog;

    SayHelloDismissListener(CustomSayHelloDialog cd) {
        this.dialog = cd;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialog.dismissListener != null) {
            dialog.dismissListener.onDismiss(dialogInterface);
        }
    }
}
