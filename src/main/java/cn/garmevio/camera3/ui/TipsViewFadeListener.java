/*
 * Ends a TipsView fade animation. When this listener was built with a target alpha of exactly 1,
 * the content view is hidden and set to alpha 0, and the TipsView itself is hidden. The animating
 * flag is cleared in every case.
 */
package cn.garmevio.camera3.ui;

import android.view.View;
import android.view.animation.Animation;

import cn.garmevio.camera3.control.ViewAnimationListenerAdapter;

class TipsViewFadeListener extends ViewAnimationListenerAdapter {
    final TipsView tips;
    final float targetAlpha;

    TipsViewFadeListener(TipsView tips, float targetAlpha) {
        this.tips = tips;
        this.targetAlpha = targetAlpha;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (targetAlpha == 1) {
            tips.contentView.setVisibility(View.GONE);
            tips.contentView.setAlpha(0);
            tips.setVisibility(View.GONE);
        }
        tips.animating = false;
    }
}
