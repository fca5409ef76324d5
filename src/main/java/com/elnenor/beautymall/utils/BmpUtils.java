/*
 * Decodes an image file at a power-of-two reduced size: a first pass reads only the bounds, and
 * the second decodes with the sample size found.
 */
package com.elnenor.beautymall.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BmpUtils {
    /**
     * 读图，长边缩到不超过 size
     */
    public static Bitmap createBitmapDefaultsize(String path, int size) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / sample > size) sample *= 2;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
