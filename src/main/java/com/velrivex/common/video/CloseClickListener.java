/*
 * Handles the close tap on the cut page: finishes the page, notifies any callback listener, and
 * resets the page only when it was opened with the initial open type.
 */
package com.velrivex.common.video;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CutVideoPage page;

    CloseClickListener(CutVideoPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finishPage();
        if (page.callBackListener != null) {
            page.callBackListener.onClose();
        }
        if (page.openType == CutVideoPage.initialOpenType) {
            page.reset();
        }
    }
}
