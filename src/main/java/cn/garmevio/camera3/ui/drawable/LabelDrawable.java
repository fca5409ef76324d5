/*
 * Draws one resource string centered in its bounds, in translucent black 13dip text. The text and
 * its measured size are fixed in the constructor. setBounds only records the width and height that
 * draw centers against.
 */
package cn.garmevio.camera3.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import my.zaldeZo.R;

public class LabelDrawable extends Drawable {
    private Rect bounds;
    private int width;
    private int height;
    private Paint paint = new Paint();
    private String text;

    public LabelDrawable(Context context) {
        text = context.getString(R.string.sticker_label_empty);
        bounds = new Rect();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0x99000000);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, context.getResources().getDisplayMetrics()));
        // Measured once; bounds.height() is the text's ink height, which draw uses for vertical
        // centering.
        paint.getTextBounds(text, 0, text.length(), bounds);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        // The baseline goes at (height + textHeight) / 2. For example, a 100-pixel-tall area and
        // 20-pixel-tall text put it at 60, which centers glyphs that sit above the baseline.
        canvas.drawText(text, width / 2f, (height + bounds.height()) / 2f, paint);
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
        width = right - left;
        height = bottom - top;
    }
}
