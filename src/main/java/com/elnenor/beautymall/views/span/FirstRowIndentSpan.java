/*
 * Replaces a run of text with the same characters moved right to form a first-line indent. getSize
 * reports the measured text width plus the indent dimension. draw places the text at x plus the
 * indent minus four times the spacing dimension. Both dimensions are read once from resources in
 * the constructor.
 */
package com.elnenor.beautymall.views.span;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

import com.elnenor.beautymall.R;

/**
 * 第一行缩进文本样式
 */

public class FirstRowIndentSpan extends ReplacementSpan {
    private final Context context;
    private float indent;
    /**
     * Written on every getSize call with the last reported width; draw does not read it.
     */
    private int width;
    private float spacing;

    public FirstRowIndentSpan(Context context) {
        this.context = context;
        loadDimens();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
        //这个方法能用参数文本的start到end位置的字符在相应字体大小的时候占多宽
        width = (int) (paint.measureText(text, start, end) + indent);
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // 重置字体颜色
        paint.setColor(paint.getColor());
        paint.setAntiAlias(true);
        // With an indent of 10 px and a spacing of 1 px, the text starts 6 px right of x while
        // getSize reserved 10 extra px.
        canvas.drawText(text, start, end, x + indent - spacing * 4, y, paint);
    }

    /**
     * Called only from the constructor, so the dimensions stay fixed for the span's whole life.
     */
    private void loadDimens() {
        Resources res = context.getResources();
        indent = res.getDimension(R.dimen.x10);
        spacing = res.getDimension(R.dimen.x1);
    }
}
