package cn.garmevio.mosaic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Re-enables page input when its animation ends. A cancelled animation also reaches
 * onAnimationEnd.
 */
class MosaicAnimationEndListener extends AnimatorListenerAdapter {
    final MosaicPage page;

    MosaicAnimationEndListener(MosaicPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.uiEnabled = true;
    }
}
