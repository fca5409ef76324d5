/*
 * Runs after the share popup closes. It clears the popup's showing flag, restores full window
 * alpha and drops the popup's context reference.
 */
package com.velrivex.common.share;

import com.velrivex.utils.CommonUtils;

class RestoreAlphaTask implements Runnable {
    final ShareDialogDismissListener owner;

    RestoreAlphaTask(ShareDialogDismissListener shareDialogDismissListener) {
        this.owner = shareDialogDismissListener;
    }

    @Override
    public void run() {
        this.owner.dialog.showing = false;
        CommonUtils.setWindowAlpha(Float.valueOf(1.0f), this.owner.dialog.context);
        this.owner.dialog.context = null;
    }
}
