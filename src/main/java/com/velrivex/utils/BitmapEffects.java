/*
 * Turns bitmaps into circular avatars with an optional ring, captures an activity's window into a
 * bitmap, and builds a half-size frosted background with a gradient drawn over it. Each method
 * runs on its own and returns a new bitmap, or null when its input is missing. Work is done with
 * Canvas, Paint and Matrix drawing, plus BitmapScaler for resizing and ImageProcessJni for the
 * native pass in fakeGlassGradient.
 */
package com.velrivex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import cn.garmevio.imagecore.ImageProcessJni;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * 位图处理类
 */
public class BitmapEffects {
    /**
     * 将bitmap剪切为圆形
     *
     * @param bmp          待剪切的bitmap
     * @param border_dp    圆形边界宽度,传0为无边框
     * @param border_color 边界颜色
     * @return 圆形bitmap
     */
    public static Bitmap toCircle(Bitmap bmp, int border_dp, int border_color) {
        // Returns null for a null bmp. The output square has side min(width, height) + 2 *
        // border_dp; for example, 100x80 with border 5 gives 90x90. The circle radius is always
        // half the shorter source side.
        Bitmap ret = null;
        if (bmp != null) {
            // 新建一个正方形bitmap
            int length = bmp.getWidth();
            int border = border_dp + border_dp;
            int tmp = border + bmp.getHeight();
            int outW;
            int outH;
            // Both sides add the same border, so this compares width with height. A square source
            // takes the else branch, which gives the same side.
            if (length + border > tmp) {
                ret = Bitmap.createBitmap(tmp, tmp, Bitmap.Config.ARGB_8888);
                outW = tmp;
                outH = tmp;
            } else {
                ret = Bitmap.createBitmap(length + border, length + border, Bitmap.Config.ARGB_8888);
                outW = length + border;
                outH = length + border;
            }

            // 对这个bitmap进行剪裁
            Canvas c = new Canvas(ret);
            // The filter adds anti-aliasing and bitmap filtering to every paint drawn on this
            // canvas, including the ring drawn later.
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            Paint paint = new Paint();
            paint.setAntiAlias(true);//消除锯齿
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            // 画圆
            c.drawCircle(outW/2f,outH/2f,Math.min(bmp.getWidth(), bmp.getHeight())/2f, paint);

            // reset clears the fill settings before the image is drawn. SRC_IN then keeps source
            // pixels only where the opaque circle was drawn, so everything outside the circle
            // stays transparent.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // 裁剪，只取相交区域
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            //平移matrix
            Matrix m = new Matrix();
            // Both offsets come to border_dp, so the source always lands at (border_dp,
            // border_dp). In the 100x80, border 5 case the circle covers 5..85 on both axes, which
            // shows source columns 0..80: the top-left min-side square, not the centre.
            m.postTranslate((length + border - bmp.getWidth()) / 2f,(tmp - bmp.getHeight()) / 2f);
            c.drawBitmap(bmp, m, paint);
            //画边框圆
            if (border_dp > 0) {
                paint.reset();
                paint.setColor(border_color);
                // The stroke is centred on the circle's edge, so half of border_dp overlaps the
                // image and half falls into the border_dp padding, which it fits within.
                paint.setStrokeWidth(border_dp);// 设置画笔粗细
                paint.setStyle(Paint.Style.STROKE);//空心形式
                paint.setAntiAlias(true);
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                c.drawCircle(outW/2f,outH/2f,Math.min(bmp.getWidth(), bmp.getHeight())/2f, paint);
            }
        }
        return ret;
    }

    /**
     * Returns null when activity is null, when either size is not positive, or when the decor view
     * has no size yet. Otherwise the capture is the root width by ScreenUtils.screenHeight, read
     * after initScreenInfo has been called.
     */
    public static Bitmap captureActivity(Activity activity, int width, int height) {
        Bitmap bmp = null;
        if(activity != null && width > 0 && height > 0) {
            ScreenUtils.initScreenInfo((Context) activity);
            View root = activity.getWindow().getDecorView();
            if(root.getWidth() > 0 && root.getHeight() > 0) {
                bmp = Bitmap.createBitmap(root.getWidth(), ScreenUtils.screenHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                root.draw(canvas);
                // Scales when either width or height differs from the capture.
                if(width != bmp.getWidth() || height != bmp.getHeight()) {
                    Bitmap scaled = BitmapScaler.scaleBitmap(bmp, width, height, -1, 0, Bitmap.Config.ARGB_8888);
                    bmp = scaled;
                }
            }
        }
        return bmp;
    }

    /**
     * Returns null for a null src. The scaler is asked for half of outW x outH with aspect
     * outW/outH; for example, 720x1280 requests 360x640.
     */
    public static Bitmap fakeGlassGradient(Bitmap src, int outW, int outH, int[] colors, float[] positions, int blurRadius, boolean horizontal) {
        Bitmap dst = null;
        if (src != null) {
            dst = BitmapScaler.scaleBitmap(src, outW / 2, outH / 2, (float) outW / outH, 0,
                    Bitmap.Config.ARGB_8888);

            // Later steps use dst itself, so the native pass has to work on dst in place before
            // the gradient is drawn over it.
            ImageProcessJni.fakeGlassNoAlpha(dst, blurRadius);
            Canvas c = new Canvas(dst);
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            RectF rect = new RectF();
            rect.left = 0;
            rect.top = 0;
            rect.right = dst.getWidth();
            rect.bottom = dst.getHeight();
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            LinearGradient shader;
            // The gradient spans the whole width or height of dst, and CLAMP repeats the end
            // colours past the first and last positions. It is drawn with the default SRC_OVER
            // mode, so the alpha of the colours decides how much of the image beneath shows
            // through.
            if (horizontal)
                shader = new LinearGradient(rect.left, 0, rect.right, 0, colors, positions, Shader.TileMode.CLAMP);
            else
                shader = new LinearGradient(0, rect.top, 0, rect.bottom, colors, positions, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            c.drawRect(rect, paint);
        }
        return dst;
    }
}
