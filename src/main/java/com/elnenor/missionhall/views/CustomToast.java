/*
 * Shows a long toast at the bottom of the screen, offset 16 pixels upward, whose view is inflated
 * from a fixed layout and stretched to the display width.
 */
package com.elnenor.missionhall.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.elnenor.missionhall.R;

public class CustomToast {

    public static void showToast(Context context) {

        View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);

        // The width is then replaced by the display width in pixels.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Looks up the window manager by its service name to read the display size; only the width
        // is applied to the toast view.
        WindowManager wm = (WindowManager) context.getSystemService("window");
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        layoutParams.width = width;
        toastRoot.setLayoutParams(layoutParams);

        Toast toastStart = new Toast(context);
        toastStart.setGravity(Gravity.BOTTOM, 0, 16);
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.setView(toastRoot);
        toastStart.show();
    }
}
