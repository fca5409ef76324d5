/*
 * Disables clicks on the like layout while an animator runs and enables them again when it ends,
 * so the like control cannot be tapped mid-animation.
 */
package com.velrivex.common.opusdetailpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ToggleClickableAnimatorListener extends AnimatorListenerAdapter {
    final OpusDetailView owner;

    ToggleClickableAnimatorListener(OpusDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.zanLayout.setClickable(true);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        owner.zanLayout.setClickable(false);
    }
}
