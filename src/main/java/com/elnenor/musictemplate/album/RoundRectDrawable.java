/*
 * Fills its bounds with a single-color rounded rectangle. The constructor sets up an antialiased
 * Paint in the given color. setBounds keeps the float rectangle in step with the drawable's
 * bounds, and draw uses radius for both corner radii. setAlpha changes only the paint's alpha.
 */
package com.elnenor.musictemplate.album;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundRectDrawable extends Drawable {
    protected int radius;
    private Paint paint;
    private RectF rect;

    public RoundRectDrawable(int color, int radius) {
        this.radius = radius;

        this.paint = new Paint();
        this.paint.setColor(color);
        // Antialiasing keeps the curved corners smooth.
        this.paint.setAntiAlias(true);

        this.rect = new RectF();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // Paint.setAlpha replaces the color's alpha: a color of 0x80FF0000 followed by
        // setAlpha(255) draws opaque red.
        paint.setAlpha(alpha);
    }

    @Override
    public int getOpacity() {
        // No opacity is assumed for this drawable.
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Without copying the bounds here, draw would keep using the empty rectangle made in the
        // constructor.
        rect.set(left, top, right, bottom);
    }
}
