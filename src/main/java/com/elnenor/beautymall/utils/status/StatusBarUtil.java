/*
 * Gives the status bar height in pixels from the platform's own dimension resource.
 */
package com.elnenor.beautymall.utils.status;

import android.content.Context;

public class StatusBarUtil {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the resource is not found the result is 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
