/*
 * Cuts a full-width strip from the bottom of a bitmap.
 */
package com.elnenor.beautymall.utils;

import android.graphics.Bitmap;

public class Imagecrop {
    /**
     * 取图片底部 height 像素高的一条
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int height) {
        // Height is clamped to 1 through the bitmap height: 0 gives one row, and 500 on a 300-high
        // bitmap gives the whole image.
        int h = Math.max(1, Math.min(height, bitmap.getHeight()));
        return Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - h, bitmap.getWidth(), h);
    }
}
