/*
 * Forwards a click on its view to the page's confirmCancel, using the page it was built with.
 */
package com.velrivex.common.iamgeclip;

import android.view.View;

class ClipCancelListener implements View.OnClickListener {
    final ImageClipPage page;

    ClipCancelListener(ImageClipPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.confirmCancel();
    }
}
