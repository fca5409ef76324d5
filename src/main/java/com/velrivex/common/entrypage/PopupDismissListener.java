/*
 * Window dismiss listener for PublishEntryPopup. It tears down the entry view, notifies the
 * dismiss callback and allows show() again.
 */
package com.velrivex.common.entrypage;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PublishEntryPopup popup;

    PopupDismissListener(PublishEntryPopup popupWindow) {
        popup = popupWindow;
    }

    @Override
    public void onDismiss() {
        // The view is dismissed first, so its own cleanup runs before the callback.
        popup.publishView.dismiss();
        if (popup.dismissCallback != null) {
            popup.dismissCallback.onDismiss();
        }
        // Reset so a later show() call is not ignored.
        popup.showing = false;
    }
}
