/*
 * Draws one bitmap over the whole view, either stretched to the view's exact size or scaled
 * uniformly to cover it, centred with the excess cut off. setImage decodes a source bounded by the
 * screen size and setBitmap takes an already decoded one. The paint and matrix are built lazily in
 * onDraw, and setting a bitmap or a size change drops them, so the scale follows the current
 * bitmap and size.
 */
package com.elnenor.admasterlibs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.garmevio.imagecore.Utils;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.ScreenUtils;

public class FullScreenView extends View {

    protected Bitmap bitmap;
    protected Paint paint;
    protected Matrix matrix;
    protected boolean fitXY;

    public FullScreenView(Context context) {
        super(context);
    }

    public FullScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImage(Object mp, boolean fitXY) {
        this.fitXY = fitXY;
        Bitmap out = Utils.DecodeImage(getContext(), mp, 0, -1.0f, ScreenUtils.screenWidth, ScreenUtils.screenHeight);
        if (out != null) {
            // Downscales only when both sides exceed the screen, e.g. 4000x3000 on a 1080x2340
            // screen is kept as is because its height is under 2340.
            if (out.getWidth() > ScreenUtils.screenWidth && out.getHeight() > ScreenUtils.screenHeight) {
                bitmap = BitmapScaler.scale(out, ScreenUtils.screenWidth, ScreenUtils.screenHeight, -1.0f, 0, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = out;
            }
            // The decoded original is recycled only when the scaler returned a different bitmap.
            if(bitmap != out) {
                out.recycle();
            }
            // When decoding returns null the previous bitmap stays and only a redraw is requested.
            if (bitmap != null && (bitmap.getWidth() > 0 && bitmap.getHeight() > 0)) {
                paint = null;
                matrix = null;
            }
        }
        invalidate();
    }

    /**
     * Shows a bitmap that was loaded elsewhere (a network image).
     */
    public void setBitmap(Bitmap bmp, boolean fitXY) {
        this.fitXY = fitXY;
        bitmap = bmp;
        paint = null;
        matrix = null;
        invalidate();
    }

    public void clear() {
        if (bitmap != null) {
            // onDraw skips recycled bitmaps, so after clear nothing is drawn until a new bitmap is
            // set.
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            if (paint == null) {
                paint = new Paint();
                paint.setFilterBitmap(true);
                paint.setAntiAlias(true);
            }
            if (matrix == null) {
                matrix = new Matrix();
                if (fitXY) {
                    // Each axis is scaled on its own, so the aspect ratio is not kept.
                    float scaleX = getWidth() / (float)bitmap.getWidth();
                    float scaleY = getHeight() / (float)bitmap.getHeight();
                    matrix.postScale(scaleX, scaleY);
                }else {
                    // E.g. a 1000x2000 view and a 500x500 bitmap: translate by (250, 750), then
                    // scale by max(2, 4) = 4 about (500, 1000), giving 2000x2000 with 500 cut off
                    // on each side.
                    matrix.postTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
                    float scaleX = getWidth() / (float)bitmap.getWidth();
                    float scaleY = getHeight() / (float)bitmap.getHeight();
                    float scale = scaleX > scaleY? scaleX: scaleY;
                    matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
                }

            }
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        paint = null;
        matrix = null;
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
