/*
 * Draws a text range one character at a time, with fake bold for digits, the decimal point and
 * both currency signs, and normal weight for all other characters. The span reserves exactly the
 * range's normally measured width.
 */
package com.elnenor.beautymall.views.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BoldDigitSpan extends ReplacementSpan {

    private final Context context;

    public BoldDigitSpan(Context context) {
        this.context = context;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        char[] chars = text.subSequence(start, end).toString().toCharArray();
        int index = 0;

        // 数字、小数点和货币符号加粗绘制，其余字符正常绘制
        for (char value : chars) {
            // Each character is placed at x plus the measured width of the characters before it in
            // the range. For example, in "12.5" the '.' is drawn at x plus the width of "12".
            float width = x + paint.measureText(text, start, start + index);
            if (value >= 48 && value < 58 || value == '.' || value == '¥' || value == '￥') {
                // Bold is set per character, so after draw returns the paint keeps the setting of
                // the last character.
                paint.setFakeBoldText(true);
                canvas.drawText(String.valueOf(value), 0, 1, width, (float) y, paint);
            } else {
                paint.setFakeBoldText(false);
                canvas.drawText(String.valueOf(value), 0, 1, width, (float) y, paint);
            }
            ++index;
        }
    }

    /**
     * The width is the plain measure of the range, so bold glyphs get no extra room.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
        float width = paint.measureText(text, start, end);
        return (int) width;
    }
}
