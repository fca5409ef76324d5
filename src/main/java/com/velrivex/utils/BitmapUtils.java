/*
 * Decodes image files with optional downsampling and EXIF-based rotation, and scales, stretches,
 * rotates and JPEG-encodes bitmaps using only Canvas and Matrix drawing. decodeScaled reads the
 * bounds first and sets inSampleSize, then hands off to decodeFile. decodeFile retries on
 * OutOfMemoryError and applies readExifRotation through rotateBitmap and rotateByDegrees.
 * scaleBitmapSafe and scaleToFit work out a fitted size and pass it to resizeBitmap. Results are
 * new bitmaps, or the input itself when a method has nothing to do; no method here recycles a
 * bitmap.
 */
package com.velrivex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;

/**
 * 位图处理类，不需要额外加载jar包
 */
public class BitmapUtils {

    public static Bitmap decodeFile(String filepath, BitmapFactory.Options options, boolean autoOrientation) {
        Bitmap ret = null;
        boolean isNoOut = true;
        // Each OutOfMemoryError raises inSampleSize by one and retries with the same options. The
        // loop has no cap; it ends on the first decode that returns, including a null result for
        // an unreadable file.
        while (isNoOut) {
            try {
                ret = BitmapFactory.decodeFile(filepath, options);
                isNoOut = false;
            } catch (OutOfMemoryError error) {
                isNoOut = true;
                options.inSampleSize += 1;
            }
        }

        if (autoOrientation) {
            final int degree = BitmapUtils.readExifRotation(filepath);
            if (degree != 0) {
                // For 90 or 270 degrees, outWidth and outHeight are swapped so that options report
                // the size as displayed. This happens even when decoding returned null.
                if (degree%180 == 90)
                {
                    int w = options.outWidth;
                    options.outWidth = options.outHeight;
                    options.outHeight = w;
                }
                if (ret != null) {
                    // The rotated copy keeps ret's config. The unrotated bitmap is dropped, not
                    // recycled.
                    ret = BitmapUtils.rotateBitmap(ret, degree);
                }
            }
        }

        return ret;
    }

    /**
     * 按指定旋转角度旋转位图
     */
    public static Bitmap rotateBitmap(Bitmap src_bmp, int degree) {
        Bitmap ret = null;
        if (src_bmp != null) {
            ret = rotateByDegrees(src_bmp, degree, src_bmp.getConfig());
        }
        return ret;
    }

    /**
     * 自动缩放处理
     */
    public static Bitmap scaleBitmapSafe(Bitmap src_bmp, int max_area) {
        Bitmap ret = src_bmp;

        if (src_bmp != null) {
            Bitmap.Config config = src_bmp.getConfig();
            // getConfig can return null for pixel formats with no public Config, so ARGB_8888 is
            // used in that case.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            ret = scaleToFit(src_bmp, max_area, config);
        }

        return ret;
    }

    public static Bitmap scaleToFit(Bitmap src_bmp, int max_area, Bitmap.Config config) {
        Bitmap ret = src_bmp;

        if (src_bmp != null) {

            int srcW = src_bmp.getWidth();
            int srcH = src_bmp.getHeight();

            // Because the test is >=, a side exactly equal to max_area is still redrawn into a new
            // bitmap. Smaller images come back as the same instance.
            if (srcW >= max_area || srcH >= max_area)//大于max_area左右才进行缩放处理
            {
                float ratio = (float) srcW / srcH;
                int outW;
                int outH;
                // The longer side becomes max_area and the other is truncated. For example,
                // 4000x3000 with max 1000 gives ratio 1.33 and 1000x750; 3000x4000 gives ratio
                // 0.75 and 750x1000.
                if (ratio < 1) {
                    outW = (int) (max_area * ratio);
                    outH = max_area;
                } else {
                    outW = max_area;
                    outH = (int) (max_area / ratio);
                }
                ret = resizeBitmap(src_bmp, outW, outH, config);
            }
        }
        return ret;
    }

    /**
     * 位图缩放（只会缩小图片，不会拉伸图片）
     *
     * @param filepath
     * @param max_area
     * @param autoOrientation 是否根据图片的旋转参数，自动处理纠正度
     */
    public static Bitmap decodeScaled(String filepath, int max_area, boolean autoOrientation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in. BitmapFactory
        // sets them to -1 when it cannot read the file, and then temp is not above max_area, so no
        // sampling happens.
        BitmapFactory.decodeFile(filepath, options);

        //图片过大，进行缩放处理
        int temp = (options.outWidth > options.outHeight) ? options.outWidth : options.outHeight;
        if (temp > max_area) {
            // This is integer division: a longer side of 4000 with max 1000 gives 4, but 1500
            // gives 1, which means no reduction. The decoder also rounds the sample size down to a
            // power of two (3 becomes 2), so the result can be larger than max_area. A max_area of
            // 0 throws ArithmeticException here.
            int s = temp / max_area;
            options.inSampleSize = s;
        }

        // Must be cleared so that decodeFile allocates pixels. decodeFile may raise inSampleSize
        // further if it runs out of memory.
        options.inJustDecodeBounds = false;

        return decodeFile(filepath, options, autoOrientation);
    }

    /**
     * 读取旋转参数
     *
     * @param imagePath 图片路径
     * @return 返回旋转角度（顺时针）
     */
    public static int readExifRotation(String imagePath) {
        if (imagePath == null) {
            return 0;
        }

        int ret = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            // Orientation values 3, 6 and 8 map to 180, 90 and 270 degrees clockwise. Value 1, the
            // mirrored values 2, 4, 5 and 7, and anything else give 0.
            String orientation_attr = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

            if (orientation_attr != null && orientation_attr.length() > 0) {
                int orientation = Integer.parseInt(orientation_attr);
                if (orientation == 3) {
                    ret = 180;
                } else if (orientation == 6) {
                    ret = 90;
                } else if (orientation == 8) {
                    ret = 270;
                }
            }
        } catch (Exception e) {
            // This covers failures to open the file and NumberFormatException from a non-numeric
            // tag.
            ret = 0; // 只要读取错误，直接忽略
        }

        return ret;
    }

    /**
     * 按指定角度对位图进行旋转
     *
     * @param degree           旋转角度(顺时针)
     */
    public static Bitmap rotateByDegrees(Bitmap src_bmp, int degree, Bitmap.Config destBitmapConfig) {
        Bitmap ret = src_bmp;

        // Any multiple of 360, negative ones included, returns src itself unchanged.
        if (degree % 360 != 0 && src_bmp != null) {
            double angle = degree * Math.PI / 180.0;
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);

            //创建一个原bitmap旋转范围内的新bitmap
            int w = src_bmp.getWidth();
            int h = src_bmp.getHeight();
            int min_x = 0;
            int max_x = 0;
            int min_y = 0;
            int max_y = 0;
            // The four corners of the source, centred on the origin, are rotated and their min and
            // max are tracked to get the bounding box. The int halves and (int) casts truncate
            // toward zero, so the box can differ from the exact extent by a pixel; a 200x100
            // source at 90 degrees gives roughly 100 wide by 200 high.
            int x = (int) ((-w / 2) * cos + (h / 2) * sin);
            int y = (int) ((-w / 2) * (-sin) + (h / 2) * cos);
            min_x = max_x = x;
            min_y = max_y = y;
            x = (int) ((-w / 2) * cos + (-h / 2) * sin);
            y = (int) ((-w / 2) * (-sin) + (-h / 2) * cos);
            if (x < min_x)
                min_x = x;
            if (y < min_y)
                min_y = y;
            if (x > max_x)
                max_x = x;
            if (y > max_y)
                max_y = y;
            x = (int) ((w / 2) * cos + (-h / 2) * sin);
            y = (int) ((w / 2) * (-sin) + (-h / 2) * cos);
            if (x < min_x)
                min_x = x;
            if (y < min_y)
                min_y = y;
            if (x > max_x)
                max_x = x;
            if (y > max_y)
                max_y = y;
            x = (int) ((w / 2) * cos + (h / 2) * sin);
            y = (int) ((w / 2) * (-sin) + (h / 2) * cos);
            if (x < min_x)
                min_x = x;
            if (y < min_y)
                min_y = y;
            if (x > max_x)
                max_x = x;
            if (y > max_y)
                max_y = y;

            int new_w = max_x - min_x;
            int new_h = max_y - min_y;

            // A 1x1 source puts all four corners at 0, giving a 0x0 size, which createBitmap
            // rejects with IllegalArgumentException.
            Bitmap bmp_tmp = Bitmap.createBitmap(new_w, new_h, destBitmapConfig);
            Canvas c = new Canvas(bmp_tmp);
            // Right-angle turns map pixels exactly onto pixels, so filtering is only switched on
            // for other angles.
            if (degree % 90 != 0) {
                c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            }
            // The canvas origin moves to the centre of the new bitmap. The matrix first moves the
            // source centre to that origin, then rotates around it; positive degrees turn
            // clockwise on screen.
            c.translate((new_w) / 2, (new_h) / 2);
            Matrix m = new Matrix();
            m.postTranslate(-src_bmp.getWidth() / 2, -src_bmp.getHeight() / 2);
            m.postRotate(degree);
            c.drawBitmap(src_bmp, m, null);
            ret = bmp_tmp;
        }
        return ret;
    }

    /**
     * 对位图进行拉伸、压缩处理
     */
    public static Bitmap resizeBitmap(Bitmap src_bmp, int outW, int outH, Bitmap.Config config) {
        Bitmap ret = null;
        if (src_bmp != null) {
            // The whole source is stretched to outW x outH without keeping its aspect ratio. Both
            // sizes must be positive, or createBitmap throws.
            ret = Bitmap.createBitmap(outW, outH, config);
            Canvas c = new Canvas(ret);
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            c.drawBitmap(src_bmp, null, new Rect(0, 0, outW, outH), null);
        }
        return ret;
    }

    public static byte[] toJpegBytes(Bitmap src_bmp, int quality) {
        if (src_bmp == null) return null;
        byte[] ret = null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Quality runs from 0 to 100. compress throws IllegalArgumentException outside that
            // range, which the catch swallows, so the method returns null.
            src_bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            ret = output.toByteArray();
            output.close();
        } catch (Exception e) {

        }
        return ret;
    }
}
