/*
 * Sets the page context's window alpha back to fully opaque (1f) when it runs.
 * OpusClipDismissListener posts it after a popup is dismissed.
 */
package com.velrivex.common.iamgeclip;

import com.velrivex.utils.CommonUtils;

class DismissDelayRunnable implements Runnable
{
    final OpusClipDismissListener listener;

    DismissDelayRunnable(OpusClipDismissListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        CommonUtils.setWindowAlpha(1f,listener.page.getContext());
    }
}
