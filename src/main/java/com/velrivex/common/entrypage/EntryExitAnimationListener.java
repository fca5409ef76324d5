/*
 * Ends the exit slide of a FunctionEntryPopup by dismissing its window once the animation
 * finishes.
 */
package com.velrivex.common.entrypage;

import android.view.animation.Animation;

class EntryExitAnimationListener implements Animation.AnimationListener {
    final FunctionEntryPopup popup;

    EntryExitAnimationListener(FunctionEntryPopup functionEntryPopup) {
        popup = functionEntryPopup;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Dismissing here, and not when the animation starts, lets the slide-out run to the end
        // before the window goes away.
        popup.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
