/*
 * Touch listener on the FunctionEntryPopup content view. Any touch event starts the exit
 * animation.
 */
package com.velrivex.common.entrypage;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener{
    final FunctionEntryPopup popup;

     PopupTouchListener(FunctionEntryPopup functionEntryPopup){
        popup = functionEntryPopup;
    }

     @Override
     public boolean onTouch(View view, MotionEvent motionEvent) {
         popup.hideWithAnimation();
        // Returning false leaves the event unconsumed, so child views still see the touch.
        return false;
    }
}
