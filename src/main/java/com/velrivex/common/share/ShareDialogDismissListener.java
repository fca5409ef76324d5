/*
 * On popup dismissal, releases the share view and notifies any dismiss callback. It then restores
 * window alpha through a RestoreAlphaTask posted 300 ms later.
 */
package com.velrivex.common.share;

import android.widget.PopupWindow;

class ShareDialogDismissListener implements PopupWindow.OnDismissListener {
    final SharePopup dialog;

    ShareDialogDismissListener(SharePopup sharePopup) {
        this.dialog = sharePopup;
    }

    @Override
    public void onDismiss() {
        this.dialog.shareMoreView.release();
        if (this.dialog.dismissCallback != null) {
            this.dialog.dismissCallback.onDismiss();
        }
        // Until that task runs, the showing flag stays set, so show() does nothing during the
        // delay.
        this.dialog.handler.postDelayed(new RestoreAlphaTask(this), 300);
    }
}
