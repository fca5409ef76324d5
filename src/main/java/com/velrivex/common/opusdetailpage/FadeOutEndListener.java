/*
 * Finishes the follow layout fade started by FadeChainListener: when the fade ends, the layout is
 * set to GONE and made unclickable, so it no longer takes up space or receives taps.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;
import android.view.animation.Animation;

class FadeOutEndListener implements Animation.AnimationListener {
    final FadeChainListener host;

    FadeOutEndListener(FadeChainListener chain) {
        this.host = chain;
    }

    @Override public void onAnimationStart(Animation animation) { }

    @Override public void onAnimationEnd(Animation animation) {
        host.owner.followLayout.setVisibility(View.GONE);
        host.owner.followLayout.setClickable(false);
    }

    @Override public void onAnimationRepeat(Animation animation) { }
}
