/*
 * When the bottom dialog over the cut page is dismissed, hands control back to the cut view
 * through resumeDelayed.
 */
package com.velrivex.common.video;

import com.velrivex.ctrls.BottomDialog;

class PopupDismissListener implements BottomDialog.BottomDialogDismissCallback {
    final CutVideoPage page;

    PopupDismissListener(CutVideoPage page) {
        this.page = page;
    }

    @Override
    public void onDismiss() {
        page.cutView.resumeDelayed();
    }
}
