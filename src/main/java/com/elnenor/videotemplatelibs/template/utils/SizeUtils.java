/*
 * Scales UI sizes from a 2048-wide reference to a given base width, and fits a bitmap into the
 * largest of these sizes.
 */
package com.elnenor.videotemplatelibs.template.utils;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class SizeUtils {

    public static float getBaseSize(float baseWidth) {
        return 68f * baseWidth / 2048f;
    }

    public static int getPadding(float baseWidth) {
        // Rounds down, clamps to at least 10, then rounds an odd value up to the next even one;
        // e.g. 1200 gives 29.29, then 29, then 30.
        int padding = (int) (baseWidth * 50 / 2048f);
        if (padding < 10) {
            padding = 10;
        }
        padding++;
        return padding / 2 * 2;
    }

    public static float getLargeSize(float baseWidth) {
        return 470f * baseWidth / 2048f;
    }

    public static float getDimension(float baseWidth, boolean reserveSpace) {
        if (reserveSpace) {
            // Icon size plus padding plus a further 26/2048 of the width.
            return getBaseSize(baseWidth) + getPadding(baseWidth) + baseWidth * 26 / 2048f;
        } else {
            return getBaseSize(baseWidth);
        }
    }

    public static RectF fitBitmapRect(int destW, int destH, Bitmap bitmap) {
        if (destW <= 0 || bitmap == null || destH <= 0) {
            return null;
        }
        // The smaller side drives every size, so 1080x1920 and 1920x1080 give equal results.
        final float baseWidth = Math.min(destW, destH);
        final float maxSize = getLargeSize(baseWidth);
        final float iconSize = getBaseSize(baseWidth);
        final float dimension = getDimension(baseWidth, false);

        float scaleX = maxSize / bitmap.getWidth();
        float scaleY = maxSize / bitmap.getHeight();
        // The smaller scale keeps the aspect ratio inside a maxSize square. E.g. base 1080 gives
        // maxSize of about 247.9, and a 400x200 bitmap scales by 0.62 to about 247.9x123.9, placed
        // at the origin.
        float scale = Math.min(scaleX, scaleY);
        RectF rectF = new RectF();
        rectF.right = bitmap.getWidth() * scale;
        rectF.bottom = bitmap.getHeight() * scale;
        return rectF;
    }

}
