/*
 * Image view that draws its drawable clipped to a rectangle with rounded corners, using the
 * riv_radius attribute (default 10) as the radius. onDraw turns the drawable into a bitmap and
 * draws it inside an offscreen layer, scaled to the view width and anchored to the bottom edge. It
 * then composites a white rounded rectangle over it in DST_IN mode, so only pixels under the
 * rounded shape survive. Without a usable bitmap it falls back to normal ImageView drawing.
 */
package com.elnenor.musictemplate.templateList.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.elnenor.videotemplatelibs.R;

public class RoundImageView extends AppCompatImageView {
    /**
     * DST_IN keeps destination pixels only where the source mask is opaque, scaling their alpha by
     * the mask's alpha.
     */
    private final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    private Matrix matrix = new Matrix();
    private float radius;
    private Paint paint = new Paint();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // getDimension returns pixels; 10 is used when the attribute is absent.
        radius = a.getDimension(R.styleable.RoundImageView_riv_radius, 10);
        a.recycle();
    }

    private void drawRoundMask(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(0XFFFFFFFF);
        int w = getWidth();
        int h = getHeight();
        RectF rect = new RectF(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        Rect bounds = drawable.getBounds();
        int w = bounds.width();
        int h = bounds.height();
        // Empty bounds yield null, which sends onDraw to super.onDraw.
        if (w <= 0 || h <= 0) return null;
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, at that bitmap's size rather than the bounds
            // size.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            super.onDraw(canvas);
            return;
        }
        // The outer layer isolates image plus mask so DST_IN only affects this view's pixels; sc
        // lets the finally block unwind both layers.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        try {
            Bitmap bitmap = drawableToBitmap(getDrawable());
            if (bitmap != null) {
                matrix.reset();
                float scaleHeight = (float) getWidth() / bitmap.getWidth();
                float scaleWidth = (float) getWidth() / bitmap.getWidth();
                float offsetX = 0;
                float offsetY = getHeight() - bitmap.getHeight();
                // Translation puts the bitmap's bottom on the view bottom, and scaling about (0,
                // height) keeps it there, e.g. a 200x100 bitmap in a 400x300 view shifts down 200,
                // scales by 2 and covers y 100 to 300.
                matrix.postTranslate(offsetX, offsetY);
                matrix.postScale(scaleWidth, scaleHeight, 0, getHeight());
                paint.reset();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(false);
                canvas.drawBitmap(bitmap, matrix, paint);
                paint.reset();
                paint.setXfermode(xfermode);
                // This second layer carries the DST_IN paint, so restoring it composites the mask
                // drawn into it onto the bitmap below.
                canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                canvas.drawColor(Color.TRANSPARENT);
                drawRoundMask(canvas);
                canvas.restore();
            } else {
                super.onDraw(canvas);
            }
        } catch (Exception e) {
            // Any drawing exception is swallowed and a GC is requested; the finally block still
            // restores the canvas.
            System.gc();
        } finally {
            canvas.restoreToCount(sc);
        }
    }

    /**
     * Does not invalidate, so the new radius shows on the next redraw.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }
}
