package com.elnenor.missionhall.utils.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class ImageUtils {
    /**
     * bitmap scaled to width x height (filtered when filter is set); null for no bitmap.
     */
    public static Bitmap reduce(Bitmap bitmap, int width, int height, boolean filter) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    /**
     * bitmap under a white veil of 60%, the frosted look of the wallet's dialogs.
     */
    public static Bitmap toConformBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawColor(Color.argb(153, 255, 255, 255));
        return out;
    }
}
