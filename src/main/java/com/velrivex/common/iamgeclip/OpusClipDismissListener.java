/*
 * After a popup is dismissed, it posts DismissDelayRunnable on the page's UI handler with a 30 ms
 * delay to restore the window alpha.
 */
package com.velrivex.common.iamgeclip;

import android.widget.PopupWindow;

class OpusClipDismissListener implements PopupWindow.OnDismissListener
{
    final OpusImageClipPageNew page;

    OpusClipDismissListener(OpusImageClipPageNew page)
    {
        this.page = page;
    }

    @Override
    public void onDismiss()
    {
        // The alpha is reset through a post delayed by 30 ms, not right away inside the dismiss
        // callback.
        page.uiHandler.postDelayed(new DismissDelayRunnable(this), 30L);
    }
}
