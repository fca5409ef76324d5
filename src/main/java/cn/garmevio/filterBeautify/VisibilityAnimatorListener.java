/*
 * Drives the page's watermark panel during an animation. It sets isAnimating for the animation's
 * length and shows the panel at the start of an entrance. When the animation ends it hides the
 * panel with GONE, or after an entrance it repositions to the selected watermark.
 */
package cn.garmevio.filterBeautify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    final FilterBeautifyPageV2 page;
    final boolean animateIn;

    VisibilityAnimatorListener(FilterBeautifyPageV2 page, boolean animateIn) {
        this.page = page;
        this.animateIn = animateIn;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        page.isAnimating = true;
        if (animateIn) {
            page.watermarkPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.isAnimating = false;
        if (!animateIn) {
            page.watermarkPanel.setVisibility(View.GONE);
        } else {
            page.updateWatermarkPosition(page.watermarkAdapter.getSelectedIndex());
        }
    }

}
