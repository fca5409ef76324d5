/*
 * Draws a panel over its full bounds: opaque white when highlighted, translucent black otherwise.
 * Two thin divider lines go on top in a contrasting translucent color. One is vertical near the
 * left edge. The other runs horizontally across the full width at the height where the vertical
 * one stops. setBounds caches the size that draw uses, and setHighlighted swaps both colors and
 * asks for a redraw.
 */
package cn.garmevio.camera3.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.tianutils.ScreenUtils;

public class DividerDrawable extends Drawable {
    private int width;
    private int height;
    /**
     * Intrinsic size is fixed when the drawable is constructed: the screen width and a scaled 460.
     * Later screen changes are not picked up.
     */
    private int intrinsicWidth = ScreenUtils.screenWidth;
    private int intrinsicHeight = ScreenAdapter.scaleFor1280(460);
    private int strokeWidth = ScreenAdapter.scaleFor720(1);
    private Paint paint = new Paint();
    private boolean highlighted;

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(highlighted ? 0xFFFFFFFF : 0x66000000);
        // Draws from (0,0) in canvas space using the cached width and height, not the bounds' left
        // and top.
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(highlighted ? 0x1a000000 : 0x1affffff);
        paint.setStrokeWidth(strokeWidth);
        // The vertical line ends at the same scaled 80 where the horizontal line is drawn, so the
        // two meet.
        canvas.drawLine(ScreenAdapter.scaleFor720(132), 0, ScreenAdapter.scaleFor720(132), ScreenAdapter.scaleFor1280(80), paint);
        canvas.drawLine(0, ScreenAdapter.scaleFor1280(80), width, ScreenAdapter.scaleFor1280(80), paint);
        canvas.restore();
    }

    /**
     * Alpha and color filter requests are ignored; the colors come only from the highlighted flag.
     */
    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        width = right - left;
        height = bottom - top;
    }
}
