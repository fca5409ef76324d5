/*
 * Shows centred toasts and suppresses quick repeats of the same text. Identical text is shown
 * again only after more than 2000 ms, while a different message shows at once. The state is
 * static, so throttling spans all callers.
 */
package com.elnenor.missionhall.utils.toastUtils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.elnenor.missionhall.views.CenterToast;

/**
 * 吐司
 */
public class ToastUtils {
    /**
     * 相同消息显示的时间间隔
     */
    private final static int TOAST_DURATION = 2000;
    private static CharSequence oldMsg;
    private static long lastShowTime;

    /**
     * 显示提示信息
     */
    public static void showToast(Context context, CharSequence msg) {
        try {
            long currentTime = System.currentTimeMillis();
            if (TextUtils.equals(oldMsg, msg)) {
                // Example: the same text shown at 0 ms is skipped at 1500 ms and shown again at
                // 2100 ms. Repeats use LENGTH_LONG, and new messages use LENGTH_SHORT.
                if (currentTime - lastShowTime > TOAST_DURATION) {
                    lastShowTime = currentTime;
                    oldMsg = msg;
                    CenterToast.makeText(context, msg, Toast.LENGTH_LONG).show();
                }
            } else {
                CenterToast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                lastShowTime = currentTime;
                oldMsg = msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
