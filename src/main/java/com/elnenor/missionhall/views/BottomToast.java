/*
 * Builds a Toast that shows a custom layout stretched almost to the screen width and pinned to the
 * bottom edge, and callers still have to call show() on the result.
 */
package com.elnenor.missionhall.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elnenor.missionhall.R;

public class BottomToast extends Toast {
    public BottomToast(Context context) {
        super(context);
    }

    /**
     * The content width is the display width minus 32 pixels, which matches the 16-pixel left and
     * right margins: 1080 gives 1048. The margins are raw pixels, not dp. If anything throws, the
     * error is printed, and the method returns null if the Toast constructor failed, or a partly
     * configured Toast otherwise.
     */
    public static Toast makeText(Context context, int duration) {
        Toast mToast = null;
        try {
            mToast = new Toast(context);

            LayoutInflater inflate = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = windowManager.getDefaultDisplay().getWidth();
            View tv = inflate.inflate(R.layout.toast_layout, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width - 32, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = 16;
            layoutParams.rightMargin = 16;
            layoutParams.bottomMargin = 16;

            LinearLayout linearLayout = (LinearLayout) tv.findViewById(R.id.linearlayout_toast);
            linearLayout.setLayoutParams(layoutParams);
            mToast.setView(tv);
            mToast.setGravity(Gravity.BOTTOM, 0, 0);
            mToast.setDuration(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mToast;
    }
}
