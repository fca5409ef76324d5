/*
 * Copies a bitmap with chosen corners rounded and the rest left square. It draws an opaque mask of
 * a rounded rectangle and fills back the corners that are not selected with squares. It then draws
 * the source bitmap through that mask with SRC_IN, so only pixels under the mask survive. The
 * corners argument is a bit set: 1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right.
 */
package com.velrivex.common.entrypage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

// 圆角处理工具
public class BitmapRounder {
    /**
     * Returns a new ARGB_8888 bitmap of the same size; radius is in the bitmap's own pixels.
     */
    public static Bitmap roundBitmap(Bitmap bitmap, int radius, int corners) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // 创建目标图片
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            // The canvas starts fully transparent, so the pixels outside the mask stay empty after
            // the SRC_IN pass.
            canvas.drawARGB(0, 0, 0, 0);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xff000000);

            RectF rect = new RectF(0.0F, 0.0F, width, height);
            // Only the alpha of this mask matters; the black colour never shows once the bitmap is
            // drawn with SRC_IN.
            canvas.drawRoundRect(rect, radius, radius, paint);

            // corners 中未标记的角补成直角
            corners = 15 ^ corners;

            // After the inversion each set bit marks a corner to square off. For example, corners
            // 3 gives 15 ^ 3 = 12, so only the two bottom masks run and just the top corners stay
            // rounded.
            if ((corners & 1) != 0) {
                drawTopLeftMask(canvas, paint, radius, width, height);
            }

            if ((corners & 2) != 0) {
                drawTopRightMask(canvas, paint, radius, width, height);
            }

            if ((corners & 4) != 0) {
                drawBottomLeftMask(canvas, paint, radius, width, height);
            }

            if ((corners & 8) != 0) {
                drawBottomRightMask(canvas, paint, radius, width, height);
            }

            // SRC_IN keeps the source only where the mask is opaque, which cuts the rounded
            // corners out of the image.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect bitmapRect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, bitmapRect, bitmapRect, paint);
            return output;
        } catch (Exception e) {
            // If anything fails, such as allocating the output, the caller gets the original
            // bitmap back unrounded.
            return bitmap;
        }
    }

    // 绘制四个角的遮罩
    private static void drawTopLeftMask(Canvas canvas, Paint paint, int radius, int width, int height) {
        // Each mask is a radius-sized square in its corner, which covers the curved cut and
        // squares that corner off.
        canvas.drawRect(new Rect(0, 0, radius, radius), paint);
    }

    private static void drawTopRightMask(Canvas canvas, Paint paint, int radius, int width, int height) {
        canvas.drawRect(new Rect(width - radius, 0, width, radius), paint);
    }

    private static void drawBottomLeftMask(Canvas canvas, Paint paint, int radius, int width, int height) {
        canvas.drawRect(new Rect(0, height - radius, radius, height), paint);
    }

    private static void drawBottomRightMask(Canvas canvas, Paint paint, int radius, int width, int height) {
        canvas.drawRect(new Rect(width - radius, height - radius, width, height), paint);
    }
}
