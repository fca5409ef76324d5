/*
 * Shows centred toasts through CenterToast while suppressing repeats of the same text. The last
 * message and the time it was shown are kept in static fields shared by every caller.
 */
package com.elnenor.missionhall.utils.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.elnenor.missionhall.views.CenterToast;

public class ToastUtils {

    private static CharSequence oldMsg;

    private static final int TOAST_DURATION = 2000; // 毫秒
    private static long lastShowTime = 0l;

    // 相同内容在间隔内不重复弹出
    public static void showToast(Context context, CharSequence message) {
        try {
            long currentTime = System.currentTimeMillis();
            if (TextUtils.equals(oldMsg, message)) {
                // The same text is shown again only after more than 2000 ms; at 1500 ms it is
                // dropped and the timer is not reset. A repeat shows as a long toast, a new text
                // as a short one.
                if (currentTime - lastShowTime > 2000) {
                    lastShowTime = currentTime;
                    oldMsg = message;
                    CenterToast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            } else {
                CenterToast.makeText(context, message, Toast.LENGTH_SHORT).show();
                lastShowTime = currentTime;
                oldMsg = message;
            }
        } catch (Exception e) {
            // Exceptions from building or showing the toast are printed and swallowed.
            e.printStackTrace();
        }
    }
}
