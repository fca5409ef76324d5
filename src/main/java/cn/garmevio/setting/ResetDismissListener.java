/*
 * Holds the clear-cache dialog's DialogView2 from construction and releases it in onDismiss. The
 * DialogInterface passed to onDismiss is not used.
 */
package cn.garmevio.setting;

import android.content.DialogInterface;

import cn.garmevio.share.DialogView2;

/**
 * Frees the clear-cache dialog's view however the dialog closes.
 */
class ResetDismissListener implements DialogInterface.OnDismissListener {

    final SettingClickListener owner;

    /**
     * This is the view that onDismiss releases, so it must be the one shown in the dialog.
     */
    final DialogView2 dialogView;

    ResetDismissListener(SettingClickListener owner, DialogView2 dialogView) {
        this.owner = owner;
        this.dialogView = dialogView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialogView.release();
    }
}
