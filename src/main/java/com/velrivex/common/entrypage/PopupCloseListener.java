/*
 * Close listener for PublishEntryView that closes the owning PublishEntryPopup at once; the entry
 * action is ignored.
 */
package com.velrivex.common.entrypage;

class PopupCloseListener implements PublishEntryView.CloseListener {
    final PublishEntryPopup popup;

    PopupCloseListener(PublishEntryPopup popupWindow) {
        popup = popupWindow;
    }

    @Override
    public void onEntryAction() {
    }

    @Override
    public void close() {
        // This dismisses the window, which runs PopupDismissListener.
        popup.dismiss();
    }
}
