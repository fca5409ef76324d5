package cn.garmevio.widget;

import android.content.DialogInterface;

/**
 * Forwards the dismiss event to the AlertDialog's dismissListener, read at dismiss time, so a
 * listener set later still gets it.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final private AlertDialog dialog;

    DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialog.dismissListener != null)
            dialog.dismissListener.onDismiss(dialogInterface);
    }
}
