package com.elnenor.videotemplatelibs.rhythm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the frame view's mask listener when the mask's fade starts and ends.
 */
class ColorFadeAdapter extends AnimatorListenerAdapter {
    private final MyFrameSizeView view;
    private final boolean isIn;

    ColorFadeAdapter(MyFrameSizeView view, boolean isIn) {
        this.view = view;
        this.isIn = isIn;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (view.maskAnimListener != null) {
            view.maskAnimListener.onMaskAnimStart(isIn);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.maskAnimListener != null) {
            view.maskAnimListener.onMaskAnimEnd(isIn);
        }
    }
}
