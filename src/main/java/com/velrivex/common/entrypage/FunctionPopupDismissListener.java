/*
 * Dismiss listener for FunctionEntryPopup. It undoes the window dimming, notifies the dismiss
 * callback and allows the popup to be shown again.
 */
package com.velrivex.common.entrypage;

import android.widget.PopupWindow;

import com.velrivex.utils.CommonUtils;

class FunctionPopupDismissListener implements PopupWindow.OnDismissListener {
    final FunctionEntryPopup popup;

    FunctionPopupDismissListener(FunctionEntryPopup functionEntryPopup) {
        popup = functionEntryPopup;
    }

    @Override
    public void onDismiss() {
        // Restores the full alpha that initPopupWindow lowered to 0.7.
        CommonUtils.setWindowAlpha(Float.valueOf(1F), popup.context);

        if(popup.dismissCallback != null) {
            popup.dismissCallback.onDismiss();
        }

        // Cleared last, so show() is accepted again only after the callback has run.
        popup.showing = false;
    }
}
