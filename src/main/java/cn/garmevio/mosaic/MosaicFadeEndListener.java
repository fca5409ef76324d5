package cn.garmevio.mosaic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Re-enables page input when the fade animation ends, including when it is cancelled.
 */
class MosaicFadeEndListener extends AnimatorListenerAdapter {
    final MosaicPage page;

    MosaicFadeEndListener(MosaicPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.uiEnabled = true;
    }
}
