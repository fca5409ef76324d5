/*
 * Builds a width-by-height ARGB bitmap from a source image and cuts it to a drawable mask's shape.
 * The source is scaled to cover the target, centred and drawn, and then recycled. The mask is then
 * scaled and centred the same way and drawn over it with DST_IN.
 */
package cn.garmevio.makeup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import my.zaldeZo.R;

public class BitmapMaskUtils {
    /**
     * Returns null when bm is null. Otherwise bm is recycled, so the caller must not use it after
     * this call.
     */
    public static  Bitmap makeMaskBitmap(int width, int height, Bitmap bm , Context context) {
        Bitmap bm2 = null;
        if (bm != null)
        {
            //put bitmap on canvas
            bm2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm2);
            Paint paint = new Paint();
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            Matrix matrix = new Matrix();
            float scaleX = (float)bm2.getWidth() / (float)bm.getWidth();
            float scaleY = (float)bm2.getHeight() / (float)bm.getHeight();
            // The larger scale makes the image cover the whole target and crops the overflow. For
            // example, a 200x100 source in a 100x100 target gives scales 0.5 and 1, so 1 is used
            // and the sides are cut.
            float scale = scaleX > scaleY ? scaleX : scaleY;
            matrix.postScale(scale, scale, (float)bm.getWidth() / 2f, (float)bm.getHeight() / 2f);
            // The image is scaled about the source centre and then shifted by half the size
            // difference, which puts the source centre on the target centre.
            matrix.postTranslate((float)(bm2.getWidth() - bm.getWidth()) / 2f, (float)(bm2.getHeight() - bm.getHeight()) / 2f);
            canvas.drawBitmap(bm, matrix, paint);
            bm.recycle();


            //mask
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // DST_IN keeps the drawn image only where the mask has alpha, scaled by that alpha, so
            // areas where the mask is clear become transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            matrix.reset();
            bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.makeup_imgmask);
            scaleX = (float)bm2.getWidth() * 1.0f / (float)bm.getWidth() * 1.0f;
            scaleY = 1.0f *((float)bm2.getHeight() * 1.0f / (float)bm.getHeight());
            scale = scaleX > scaleY ? scaleX : scaleY;
            matrix.postTranslate((float)(bm2.getWidth() - bm.getWidth()) / 2f, (float)(bm2.getHeight() - bm.getHeight()) / 2f);
            // Here the mask is centred first and then scaled about the target centre, which gives
            // the same covering placement as the source.
            matrix.postScale(scale, scale, (float)bm2.getWidth() / 2f, (float)bm2.getHeight() / 2f);
            canvas.drawBitmap(bm, matrix, paint);
        }
        return bm2;
    }
}
