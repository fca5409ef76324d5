/*
 * When a countdown rotation ends, starts another one if the view's target angle changed in the
 * meantime, so rapid taps chain one animation at a time; otherwise it clears the animating flag.
 */
package cn.garmevio.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CountDownAnimatorListener extends AnimatorListenerAdapter {
    final CountDownView view;

    CountDownAnimatorListener(CountDownView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 防止重复点击引起多个动画
        if (view.animStartAngle != view.angle) {
            // 重新开始一个动画
            view.startAnimation();
        } else {
            view.animating = false;
        }
    }
}
