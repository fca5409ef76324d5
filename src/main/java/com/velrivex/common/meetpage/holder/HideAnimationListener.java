/*
 * Hides the holder's follow layout once its animation finishes.
 */
package com.velrivex.common.meetpage.holder;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final BaseOpusHolder holder;

    HideAnimationListener(BaseOpusHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Setting GONE at the end rather than the start keeps the layout visible while the
        // animation plays, then frees its space.
        holder.followLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
