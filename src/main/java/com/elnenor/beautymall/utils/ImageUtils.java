/*
 * Static bitmap helpers with no shared state: one loads a bitmap through BmpUtils with the
 * MAX_SIDE cap, one encodes a bitmap to a JPEG file within a size limit, and one returns a tinted
 * copy.
 */
package com.elnenor.beautymall.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 笔记上传前的压缩，分享弹窗背景的着色
 */
public class ImageUtils {
    private static final int MAX_SIDE = 1280;

    /**
     * 读图，长边不超过 1280
     */
    public static Bitmap getimage(String path) {
        return BmpUtils.createBitmapDefaultsize(path, MAX_SIDE);
    }

    /**
     * 以 JPEG 写到 outPath，质量逐步降低直到不超过 maxSizeKB
     */
    public static void compressAndGenImage(Bitmap image, String outPath, int maxSizeKB) throws IOException {
        // A null bitmap is reported as an IOException, the same type a failed write gives.
        if (image == null) throw new IOException("no image");
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, os);
        // Sizes are whole kilobytes rounded down, so 205,000 bytes counts as 200 and passes a
        // limit of 200. Quality goes 100, 90 and so on down to 10, then stops even if still over
        // the limit.
        while (os.size() / 1024 > maxSizeKB && quality > 10) {
            os.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        FileOutputStream fos = new FileOutputStream(outPath);
        try {
            fos.write(os.toByteArray());
        } finally {
            fos.close();
        }
    }

    /**
     * 在图上盖一层颜色（如 "#99ffffff"）
     */
    public static Bitmap toConformBitmap(Bitmap background, String color) {
        // The mutable copy leaves background untouched and lets the Canvas draw on it.
        Bitmap out = background.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawColor(Color.parseColor(color));
        return out;
    }
}
