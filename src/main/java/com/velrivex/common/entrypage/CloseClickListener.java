/*
 * Close button handler for a FunctionEntryPopup.
 */
package com.velrivex.common.entrypage;

import android.view.View;

import com.velrivex.ctrls.PressScaleClickListener;

class CloseClickListener extends PressScaleClickListener {
    final FunctionEntryPopup popup;

    CloseClickListener(FunctionEntryPopup functionEntryPopup) {
        popup = functionEntryPopup;
    }

    @Override
    public void onRelease(View view) {
        // The popup is dismissed only after its exit animation ends, not at once.
        popup.hideWithAnimation();
    }
}
