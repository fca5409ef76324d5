/*
 * Draws a text range as a tag: a rounded stroked rectangle in a given color, with the text in that
 * color and a fixed text size. getSize sets the paint's text size, measures the text plus
 * horizontal padding on both sides, and stores the result in width. draw reads that stored width
 * to size the rectangle and to place the text. Ranges shorter than two characters are centred in
 * the box. Longer ones start after the left padding.
 */
package com.elnenor.beautymall.views.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnenor.beautymall.R;

public class RoundedTagSpan extends ReplacementSpan {
    /**
     * 圆角
     */
    private int radius;
    /**
     * 颜色
     */
    private int color;
    private final Context context;
    /**
     * Padding, stroke width and baseline offset come from dimension resources read once in the
     * constructor.
     */
    private float paddingHorizontal, paddingVertical, strokeWidth;
    private float baselineOffset;
    /**
     * Written by getSize and read by draw, so getSize must run for the same range before draw.
     */
    private int width;
    private int textSize;

    public RoundedTagSpan(int color, int radius, int textSize, Context context) {
        this.color = color;
        this.radius = radius;
        this.textSize = textSize;
        this.context = context;
        initDimens();
    }

    private void initDimens() {
        paddingHorizontal = context.getResources().getDimension(R.dimen.x10);
        paddingVertical = context.getResources().getDimension(R.dimen.x5);
        strokeWidth = context.getResources().getDimension(R.dimen.x1);
        baselineOffset = context.getResources().getDimension(R.dimen.x3);
    }

    /**
     * Changes the passed paint's style, color, anti-aliasing and text size. These changes stay on
     * the paint after the call.
     */
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        paint.getColor();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setAntiAlias(true);
        // ascent() is negative, so the top edge lies above the baseline by the ascent, the
        // vertical padding and two stroke widths. The right edge is pulled in from width by four
        // stroke widths. The rect uses the paint's metrics before setTextSize below.
        RectF rect = new RectF(x, y + paint.ascent() - paddingVertical - strokeWidth * 2,
                x + width - strokeWidth * 2 * 2,
                y + paint.descent() - strokeWidth * 2);
        canvas.drawRoundRect(rect, radius, radius, paint);
        //绘制文本
        paint.setColor(color);
        paint.setTextSize(textSize);
        // A single character is centred by half the width of the two characters measured from
        // start. For example, with width 50, stroke 1 and a two-character measure of 30, the text
        // starts at x + (50 - 4 - 15) / 2 = x + 15.5.
        if (end - start < 2) {
            canvas.drawText(text, start, end,
                    x + (width - strokeWidth * 2 * 2 - paint.measureText(text, start, Math.min(start + 2, text.length())) / 2) / 2,
                    y - baselineOffset - strokeWidth,
            paint);
        } else {
            // Longer text starts at the left padding, less two stroke widths.
            canvas.drawText(text, start, end,
                    x + paddingHorizontal - strokeWidth * 2,
                    y - baselineOffset - strokeWidth,
                    paint);
        }
    }

    /**
     * The text size is set before measuring, so the width matches the size used by draw.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
        paint.setTextSize(textSize);
        // Text shorter than two characters is measured as two characters. This gives
        // single-character tags the same width as two-character ones when the text has at
        // least start + 2 characters; otherwise only the characters up to the text end are measured.
        if (end - start < 2) {
            width = (int) (paint.measureText(text, start, Math.min(start + 2, text.length())) + 2 * paddingHorizontal);
        } else {
            width = (int) (paint.measureText(text, start, end) + 2 * paddingHorizontal);
        }
        return width;
    }
}
