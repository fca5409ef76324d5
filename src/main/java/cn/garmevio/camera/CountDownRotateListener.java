/*
 * Turns the view each frame from startAngle toward view.animStartAngle by the animated fraction,
 * reading the target every frame: going from 0 to 90 at 0.5 gives 45.
 */
package cn.garmevio.camera;

import android.animation.ValueAnimator;

class CountDownRotateListener implements ValueAnimator.AnimatorUpdateListener {
    final CountDownView view;
    final int startAngle;

    CountDownRotateListener(CountDownView view, int startAngle) {
        this.view = view;
        this.startAngle = startAngle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        int rotation = (int)(startAngle + (view.animStartAngle - startAngle) * v);
        view.setRotation(rotation);
    }
}
