/*
 * Keeps the popup's isAnimating flag in step with its animator. At the end it runs the scroll-idle
 * handling unless ignoreScrollIdle is set, and that flag suppresses only one animation.
 */
package cn.garmevio.camera3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** 动画监听器 */
class PopSettingAnimListener extends AnimatorListenerAdapter {
    final CameraPopSetting popSetting;

    PopSettingAnimListener(final CameraPopSetting popSetting) {
        this.popSetting = popSetting;
    }

    /**
     * Android follows a cancel with onAnimationEnd, so the idle handling and the flag reset below
     * still run.
     */
    @Override
    public void onAnimationCancel(final Animator animation) {
        popSetting.isAnimating = false;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (!popSetting.ignoreScrollIdle) {
            popSetting.onScrollIdle();
        }

        popSetting.ignoreScrollIdle = false;
        popSetting.isAnimating = false;
    }
}
