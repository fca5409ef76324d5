/*
 * Dims or restores the current window by scheduling five alpha changes on the main looper, 30 ms
 * apart, between 1.0 and 0.5. The target activity is kept in a static field that the posted
 * runnables read when they run. clearActivity cancels pending steps and drops that reference.
 */
package com.elnenor.beautymall.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

/**
 * 弹窗时让页面背景渐暗，收起时渐亮
 */
public class BackgroundAlphaSet {
    public enum Action {
        SHOW, DISMISS
    }

    private static final float DARK = 0.5f;
    private static final int STEPS = 5;
    private static Activity activity;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void setBackgroundAlpha(Activity activity, float alpha) {
        if (activity == null || activity.getWindow() == null) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 分几步把透明度改到目标值
     */
    public static void loopChangeAlpha(Activity target, final Action action) {
        activity = target;
        for (int i = 1; i <= STEPS; i++) {
            // step grows by 0.1 per i. SHOW sets 0.9 at 30 ms and reaches 0.5 at 150 ms, while
            // DISMISS goes from 0.6 up to 1.0. A later call retargets pending steps, and after
            // clearActivity they find null and do nothing.
            final float step = (1f - DARK) * i / STEPS;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setBackgroundAlpha(activity, action == Action.SHOW ? 1f - step : DARK + step);
                }
            }, i * 30L);
        }
    }

    public static void clearActivity() {
        handler.removeCallbacksAndMessages(null);
        activity = null;
    }
}
