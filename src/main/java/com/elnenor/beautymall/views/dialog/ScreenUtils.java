/*
 * Reads display metrics once per process into static fields, arranged so that screenWidth is the
 * shorter side, and converts dp values using the stored density. Until initMetrics() succeeds with
 * an Activity, every field stays 0, so dpToPx() then returns 0.
 */
package com.elnenor.beautymall.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

public class ScreenUtils {
    public static int screenHeight;
    public static int screenWidth;
    public static int realHeight;
    public static int realWidth;
    public static int densityDpi;
    public static float density;
    /**
     * Cleared only once an Activity is supplied. Before that, a non-Activity call returns false
     * and leaves the first read pending; afterwards, every call returns true without reading
     * again.
     */
    private static boolean firstInit = true;

    public static boolean initMetrics(Context context) {
        if(firstInit) {
            if(!(context instanceof Activity)) {
                return false;
            }

            firstInit = false;
            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            densityDpi = outMetrics.densityDpi;
            screenWidth = outMetrics.widthPixels;
            screenHeight = outMetrics.heightPixels;
            // 保证宽度取较短的一边
            if(screenWidth > screenHeight) {
                // Swaps the values without a temporary variable: 1920 wide by 1080 high becomes
                // width 3000, then height 3000 - 1080 = 1920, then width 3000 - 1920 = 1080.
                screenWidth += screenHeight;
                screenHeight = screenWidth - screenHeight;
                screenWidth -= screenHeight;
            }

            density = outMetrics.density;
            realWidth = screenWidth;
            realHeight = screenHeight;
            // The real metrics include the system bars. They are taken as reported, without the
            // shorter-side swap, and on any failure the swapped values above remain.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    Method mGetRawH = Display.class.getMethod("getRealMetrics", new Class[]{DisplayMetrics.class});
                    mGetRawH.invoke(display, new Object[]{outMetrics});
                    realWidth = outMetrics.widthPixels;
                    realHeight = outMetrics.heightPixels;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        return true;
    }

    public static int dpToPx(int dp) {
        // Halves dp before scaling: 20 at density 3 gives 10 * 3 + 0.5 = 30.5, truncated to 30.
        return (int)((float)dp / 2.0F * density + 0.5F);
    }
}
