/*
 * Static helpers for click throttling, hiding the soft keyboard and widening a view's touch area.
 * The two throttles keep their last accepted time in static fields, so every caller in the process
 * shares one 500 ms click window and one 1 s skip window.
 */
package com.elnenor.beautymall.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 防连点、关键盘、扩大点击区域
 */
public class ClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static final int MIN_SKIP_DELAY_TIME = 1000;
    private static long lastClickTime;
    private static long lastSkipTime;

    /**
     * 距上次有效点击超过500ms时返回true
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Returns true when the call is allowed, and rejected calls do not move the timestamp; for
        // example, calls at 1000, 1300 and 1600 ms give true, false, true. The first call passes
        // because the field starts at 0.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * 距上次跳转超过1s时返回true
     */
    public static boolean isFastSkip() {
        long now = System.currentTimeMillis();
        if (now - lastSkipTime >= MIN_SKIP_DELAY_TIME) {
            lastSkipTime = now;
            return true;
        }
        return false;
    }

    public static void closeKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void closeKeyboard(View view, Activity activity) {
        // Falls back to the activity's focused view only when no view was given; if neither
        // exists, the one-argument version returns early.
        if (view == null && activity != null) view = activity.getCurrentFocus();
        closeKeyboard(view);
    }

    public static void closeKeyboard(Dialog dialog) {
        if (dialog != null && dialog.getWindow() != null) closeKeyboard(dialog.getWindow().getDecorView());
    }

    public static void closeKeyboard(Dialog dialog, Activity activity) {
        closeKeyboard(dialog);
        // Hides the keyboard for the dialog window and then for the activity's focused view,
        // covering input in either window.
        if (activity != null) closeKeyboard(activity.getCurrentFocus());
    }

    /**
     * 把 view 的点击区域向四边扩大，交给父布局的 TouchDelegate
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        final View parent = (View) view.getParent();
        if (parent == null) return;
        // Posted on the parent's queue so getHitRect is read later, once the view normally has its
        // laid-out position in the parent.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                // The rect is in the parent's coordinates. A parent holds one TouchDelegate, so
                // widening a second child of the same parent replaces the first.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
