/*
 * Fills its bounds with a rounded rectangle in the color from setColor and the corner radii from
 * setCornerRadii.
 */
package cn.garmevio.camera3.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundRectDrawable extends Drawable {
    private RectF bounds = new RectF();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int color;
    private int radiusX;
    private int radiusY;

    /**
     * The paint keeps Paint's default color until this is called.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        // Uses the bounds exactly as given to setBounds, left and top included, rather than
        // drawing from (0,0).
        canvas.drawRoundRect(bounds, radiusX, radiusY, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        bounds.set(left, top, right, bottom);
    }

    /**
     * Does not invalidate; new radii appear on the next draw triggered elsewhere.
     */
    public void setCornerRadii(int radiusX, int radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }
}
