package cn.garmevio.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** The blurred backdrop of a share panel: the picture blurred and a colour laid over it. */
public class ImageFilter {
    /**
     * Blurs bmp in place (shrunk by radius and drawn back smoothly over its whole size) and draws
     * color (with its alpha) over it.
     */
    public static void applyEffect(Bitmap bmp, int radius, int color) {
        int w = Math.max(1, bmp.getWidth() / Math.max(1, radius));
        int h = Math.max(1, bmp.getHeight() / Math.max(1, radius));
        Bitmap small = Bitmap.createScaledBitmap(bmp, w, h, true);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(small, null, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        small.recycle();
        canvas.drawColor(color);
    }
}
