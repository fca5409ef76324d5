/*
 * Keeps the owner's locked flag true while the show animation runs and clears it at the end,
 * without changing any visibility.
 */
package com.velrivex.common.opusdetailpage;

import android.view.animation.Animation;

class LocationFloatShowListener implements Animation.AnimationListener {
    final LocationFloatView owner;

    LocationFloatShowListener(LocationFloatView owner) {
        this.owner = owner;
    }

    @Override public void onAnimationRepeat(Animation animation) { }

    @Override public void onAnimationStart(Animation animation) {
        owner.locked = true;
    }

    @Override public void onAnimationEnd(Animation animation) {
        owner.locked = false;
    }
}
