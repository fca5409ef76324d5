/*
 * When the overlay is closed, removes the page's overlay view and then notifies the page through
 * onOverlayClosed.
 */
package com.velrivex.common.gaode;

import com.velrivex.common.publishpage.CloseListener;

class SearchNearRemoveListener implements CloseListener
{
    final SearchNearPage.SearchNearCallback callback;

    SearchNearRemoveListener(SearchNearPage.SearchNearCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onClose(Object extra)
    {
        // The view is removed before the page is notified, so onOverlayClosed runs with the
        // overlay already detached.
        callback.page.removeView(callback.page.overlayView);
        callback.page.onOverlayClosed();
    }
}
