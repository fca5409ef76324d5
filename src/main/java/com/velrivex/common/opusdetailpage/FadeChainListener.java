/*
 * Chains a second animation onto the follow layout: when the first animation ends, it starts an
 * 800 ms fade from opaque to transparent, and that fade's end listener removes the layout.
 */
package com.velrivex.common.opusdetailpage;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class FadeChainListener implements Animation.AnimationListener {
    final OpusDetailView owner;

    FadeChainListener(OpusDetailView owner) {
        this.owner = owner;
    }

    @Override public void onAnimationStart(Animation animation) { }

    @Override public void onAnimationEnd(Animation animation) {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(800);
        // setFillAfter keeps the layout transparent once the fade ends instead of letting it snap
        // back to opaque.
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(new FadeOutEndListener(this));
        owner.followLayout.startAnimation(fadeOut);
    }

    @Override public void onAnimationRepeat(Animation animation) {
        // setFollowState(true) runs on every repeat of the first animation.
        owner.setFollowState(true);
    }
}
