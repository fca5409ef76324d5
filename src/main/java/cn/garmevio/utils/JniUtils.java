package cn.garmevio.utils;

import android.graphics.Bitmap;

import java.io.File;

public class JniUtils {

    static {
        System.loadLibrary("utilitys");
    }

    /**
     * Keeps bmp's pixels where mask is drawn: each pixel of bmp takes mask's alpha at its place
     * (both the same size).
     */
    public static native void getMaskedBitmap(Bitmap bmp, Bitmap mask);

    /**
     * A preview frame (NV21, width x height) as ARGB pixels turned a quarter clockwise, a bitmap
     * height pixels wide; length is the pixels' count.
     */
    public static native void yuv2rgb(int width, int height, int length, byte[] data, int[] pixels);

    /**
     * Null or empty path, a missing file, or a zero-length file all give false.
     */
    public static boolean isNonEmptyFile(String path) {
        if (path != null && path.length() > 0) {
            File file = new File(path);
            if (file.exists() && file.length() > 0) {
                return true;
            }
        }
        return false;
    }
}
