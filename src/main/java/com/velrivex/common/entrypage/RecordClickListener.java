/*
 * Click handler for the record entry of a FunctionEntryPopup; on release it sends the choice to
 * the open-function listener.
 */
package com.velrivex.common.entrypage;

import android.view.View;

import com.velrivex.ctrls.PressScaleClickListener;

import java.util.HashMap;

class RecordClickListener extends PressScaleClickListener {
    final FunctionEntryPopup popup;

    RecordClickListener(FunctionEntryPopup functionEntryPopup) {
        popup = functionEntryPopup;
    }

    @Override
    public void onRelease(View view) {
        // With no listener set, the release does nothing; the popup is not hidden here.
        if (this.popup.openFunctionListener != null) {
            HashMap<String, Object> result = new HashMap();
            result.put("OPEN_FUNCTION_EXTRA", "record");
            this.popup.openFunctionListener.onDataLoaded(result);
        }
    }
}
