/*
 * Click handler that routes the tap to the page's back-press handling.
 */
package com.velrivex.common.video;

import android.view.View;

class PageClickListener implements View.OnClickListener {
    final CutVideoPage page;

    PageClickListener(CutVideoPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.handleBackPress();
    }
}
