/*
 * Drives the popup's height from a ValueAnimator. Each frame stores the animated value as the
 * layout height and reapplies the params so a new layout pass picks it up.
 */
package cn.garmevio.camera3;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

/** 高度动画回调 */
class PopSettingHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CameraPopSetting popSetting;

    PopSettingHeightUpdater(final CameraPopSetting popSetting) {
        this.popSetting = popSetting;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The animator must produce Integer values and the popup must carry
        // FrameLayout.LayoutParams, or these casts throw.
        final int value = (int) valueAnimator.getAnimatedValue();
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) popSetting.getLayoutParams();
        lp.height = value;
        popSetting.setLayoutParams(lp);
    }
}
