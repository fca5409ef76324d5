/*
 * Click handler for the beauty entry of a FunctionEntryPopup; on release it reports the choice to
 * the popup's open-function listener.
 */
package com.velrivex.common.entrypage;

import android.view.View;

import com.velrivex.ctrls.PressScaleClickListener;

import java.util.HashMap;

class BeautyClickListener extends PressScaleClickListener {
    final FunctionEntryPopup popup;


    BeautyClickListener(FunctionEntryPopup functionEntryPopup) {
        popup = functionEntryPopup;
    }

    @Override
    public void onRelease(View view) {
        // With no listener set, the release does nothing; the popup stays open because nothing
        // here hides it.
        if (popup.openFunctionListener != null) {
            HashMap<String, Object> result = new HashMap();
            result.put("OPEN_FUNCTION_EXTRA", "beauty");
            popup.openFunctionListener.onDataLoaded(result);
        }
    }
}
