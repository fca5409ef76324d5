/*
 * Encodes and decodes JPEG bytes in memory through the platform Bitmap and BitmapFactory APIs, and
 * exposes native check, read and write calls by file path for four image formats. Loading the
 * class loads the native library that backs those native calls.
 */
package cn.garmevio.imagecore;

import android.graphics.Bitmap;

public class ImageUtils {
    /**
     * The empty body still does work: calling any static method initializes the class, so the
     * static block below runs and loads the library before a native method is used.
     */
    public static void Init() {
    }

    static {
        // If the library cannot be found, this throws UnsatisfiedLinkError and the class fails to
        // initialize.
        System.loadLibrary("PocoImageUtils");
    }

    /** The bitmap as JPEG bytes at the quality (0-100); null without a bitmap. */
    public static byte[] JpgEncode(Bitmap bmp, int quality) {
        if (bmp == null) {
            return null;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /** The JPEG bytes decoded at 1/sampleSize of their size (1 or less: full size); null if they don't decode. */
    public static Bitmap DecodeJpg(byte[] data, int sampleSize) {
        if (data == null) {
            return null;
        }
        android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
        // Values below 1 become 1. BitmapFactory rounds other values down to a power of two, so 3
        // decodes at half size.
        opts.inSampleSize = Math.max(1, sampleSize);
        return android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    public static Bitmap CreateBmp(int w, int h) {
        // ARGB_8888 takes 4 bytes a pixel, so 100 by 100 needs 40,000 bytes.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        return bmp;
    }

    public static native int CheckIfBmp(String path);
    public static native Bitmap ReadBmp(String path, int loadLevel);
    public static native int WriteBmp(Bitmap bmp, int quality, String path);

    public static native int CheckIfFastBmp(String path);
    public static native Bitmap ReadFastBmp(String path, int loadLevel);
    public static native int WriteFastBmp(Bitmap bmp, int quality, String path);

    public static native int CheckIfJpg(String path);
    public static native Bitmap ReadJpg(String path, int loadLevel);
    public static native int WriteJpg(Bitmap bmp, int quality, String path);

    public static native int CheckIfPng(String path);
    public static native Bitmap ReadPng(String path, int loadLevel);
    public static native int WritePng(Bitmap bmp, int quality, String path);
}
