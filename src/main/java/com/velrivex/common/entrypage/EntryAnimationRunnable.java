/*
 * Posted with a delay by FunctionEntryPopup.show so the buttons animate in shortly after the popup
 * appears.
 */
package com.velrivex.common.entrypage;

class EntryAnimationRunnable implements Runnable {
    final FunctionEntryPopup popup;

    EntryAnimationRunnable(FunctionEntryPopup functionEntryPopup) {
        popup = functionEntryPopup;
    }

    @Override
    public void run() {
        popup.animateButtonsIn();
    }
}
