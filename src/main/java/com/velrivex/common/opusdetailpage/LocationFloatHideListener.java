/*
 * Guards the hide animation of a location float: locked is true while the animation runs, and when
 * it ends the lock clears and the text layout is set to GONE.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;
import android.view.animation.Animation;

class LocationFloatHideListener implements Animation.AnimationListener {
    final LocationFloatView owner;

    LocationFloatHideListener(LocationFloatView owner) {
        this.owner = owner;
    }

    @Override public void onAnimationRepeat(Animation animation) { }

    @Override public void onAnimationStart(Animation animation) {
        owner.locked = true;
    }

    @Override public void onAnimationEnd(Animation animation) {
        owner.locked = false;
        owner.textLayout.setVisibility(View.GONE);
    }
}
