/*
 * Reserves the text width plus a padding dimension, then draws the text shifted right inside that
 * space by the padding minus four insets. Both amounts come from dimension resources.
 */
package com.elnenor.beautymall.views.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnenor.beautymall.R;

public class PaddingSpan extends ReplacementSpan {
    private final Context context;
    private float inset;
    private float padding;
    private int width;

    public PaddingSpan(Context context) {
        this.context = context;
        initDimens();
    }

    /**
     * Both values are read once, at construction, from the context's resources.
     */
    private void initDimens() {
        padding = context.getResources().getDimension(R.dimen.x10);
        inset = context.getResources().getDimension(R.dimen.x1);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        paint.setColor(paint.getColor());
        paint.setAntiAlias(true);
        // With padding 10 and inset 1, the text starts 6 px after x. Since getSize reserves text +
        // 10, 4 px remain after the text.
        canvas.drawText(text, start, end, x + padding - inset * 4, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
        // The padding is added once, as a single block of extra width.
        return width = (int) (paint.measureText(text, start, end) + padding);
    }
}
