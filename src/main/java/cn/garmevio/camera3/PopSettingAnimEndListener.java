/*
 * Runs when the settings popup's animation ends. It queues message 10000 on the main handler after
 * 10 ms, which PopSettingHandler turns into onShowFinished, and tells the UI listener whether the
 * content view is visible.
 */
package cn.garmevio.camera3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** 动画结束监听 */
 class PopSettingAnimEndListener extends AnimatorListenerAdapter {
    final CameraPopSetting popSetting;

    PopSettingAnimEndListener(final CameraPopSetting popSetting) {
        this.popSetting = popSetting;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (popSetting.mainHandler != null) {
            popSetting.mainHandler.sendEmptyMessageDelayed(10000, 10);
        }

        if (popSetting.uiListener != null) {
            // A missing content view counts as not visible.
            popSetting.uiListener.onPopSettingVisible(
                popSetting.contentView != null && popSetting.contentView.getVisibility() == View.VISIBLE);
        }
    }
}
