package com.elnenor.videotemplatelibs.rhythm;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

/**
 * Fades the frame view's cover mask: shown, from the see-through colour to the active one;
 * hidden, back.
 */
class ViewColorAnimListener implements ValueAnimator.AnimatorUpdateListener {
    private final MyFrameSizeView view;
    private final boolean isIn;
    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    ViewColorAnimListener(MyFrameSizeView view, boolean isIn) {
        this.view = view;
        this.isIn = isIn;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        int from = isIn ? view.translucentColor : view.activeColor;
        int to = isIn ? view.activeColor : view.translucentColor;
        view.maskPaint.setColor((int) evaluator.evaluate(fraction, from, to));
        view.invalidate();
    }
}
