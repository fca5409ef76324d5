/*
 * Draws a rounded frame: a translucent white rounded rectangle filling the bounds, overlaid by a
 * translucent black rounded rectangle inset by small screen-scaled margins. The white shows
 * clearly only in that margin, giving a light edge around a darker fill. setBounds rebuilds both
 * rectangles, so draw relies on it having been called first.
 */
package cn.garmevio.camera3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import cn.garmevio.camera3.util.ScreenAdapter;

public class BorderDrawable extends Drawable {
    private int width, height;
    private RectF outerBounds = new RectF();
    private RectF innerBounds = new RectF();
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint shadowPaint;

    public BorderDrawable() {
        // Alpha 76 of 255 is about 30% opacity; the black fill below uses 102, about 40%.
        borderPaint.setColor(ColorUtils.setAlphaComponent(Color.WHITE, 76));
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(ColorUtils.setAlphaComponent(Color.BLACK, 102));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();

        // Outer first so the inner black layer composites on top of it; both use the same scaled
        // corner radius.
        canvas.drawRoundRect(outerBounds,ScreenAdapter.scaleFor720(3),ScreenAdapter.scaleFor720(3),borderPaint);
        canvas.drawRoundRect(innerBounds,ScreenAdapter.scaleFor720(3),ScreenAdapter.scaleFor720(3),shadowPaint);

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

    /**
     * Rectangles are kept in local coordinates starting at 0,0, using only the size of the new
     * bounds.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        width = right - left;
        height = bottom - top;
        outerBounds.set(0f,0f,width,height);
        // Horizontal insets are scaled against 720 and vertical ones against 1280; if both come to
        // 2 px, bounds of 100 by 60 give an inner rectangle from (2,2) to (98,58).
        innerBounds.set(ScreenAdapter.scaleFor720(2),ScreenAdapter.scaleFor1280(2),width-ScreenAdapter.scaleFor720(2),height-ScreenAdapter.scaleFor1280(2));
    }
}
