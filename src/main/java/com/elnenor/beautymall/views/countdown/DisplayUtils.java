/*
 * Converts dp and sp lengths to pixels using the context's display metrics, and formats integers
 * as two-character strings for countdown digits.
 */
package com.elnenor.beautymall.views.countdown;

import android.content.Context;
import android.content.res.Resources;

/**
 * @description: 显示相关的帮助类
 */

final class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        // Zero or negative lengths return 0 without reading resources.
        if (dp <= 0f) {
            return 0;
        }
        final Resources resources = context.getResources();
        final float scale = resources.getDisplayMetrics().density;
        // Adding 0.5f before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    public static float spToPx(Context context, float sp) {
        if (sp <= 0f) {
            return 0;
        }
        final Resources resources = context.getResources();
        final float scale = resources.getDisplayMetrics().scaledDensity;
        // Returned unrounded as a float, scaled by scaledDensity, which includes the user's font
        // scale.
        return sp * scale;
    }

    /**
     * 保证value是两位数字。比如value是8，则补0变成08。
     */
    public static String padTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * value大于99时去掉最后一位，小于10时补0。比如value是100，则为10；value是8，则为08。
     */
    public static String clampTwoDigits(int value) {
        // Only one digit is dropped, so 1000 gives "100", not two digits.
        return value > 99 ? String.valueOf(value/10) : value <= 9 ? "0" + value : String.valueOf(value);
    }
}
