/*
 * Draws a run of text one character at a time. Digits, the decimal point and both yuan sign forms
 * get fake bold, and all other characters are drawn plain. getSize reports the width of the text
 * measured with the paint's current settings, so the space reserved in layout comes from that
 * measurement, not from the bolded drawing.
 */
package com.elnenor.beautymall.views.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

public class NumberBlodSpan extends ReplacementSpan {
    private final Context context;

    public NumberBlodSpan(Context context) {
        this.context = context;

    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
        //这个方法能用参数文本的start到end位置的字符在相应字体大小的时候占多宽
        int width = (int) paint.measureText(text, start, end);

        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        String string = text.subSequence(start, end).toString();
        char[] chars = string.toCharArray();
        int ii=0;
        for ( char ch: chars) {
            // Each character's x is x plus the width of everything before it in the span, measured one
            // character at a time.
            float xx = x + paint.measureText(string, 0, ii);
            // Since ':' follows '9' in character order, the range test covers exactly '0' to '9'.
            if ((ch >= '0' && ch < ':') || (ch == '.') || (ch == '¥')|| (ch == '￥')) {
                // 是数字、小数点或人民币符号
                paint.setFakeBoldText(true);
                canvas.drawText(String.valueOf(ch), 0, 1, xx, y, paint);
            } else {
                // 是汉字、标点，以及空格等
                paint.setFakeBoldText(false);
                canvas.drawText(String.valueOf(ch), 0, 1, xx, y, paint);
            }
            ii++;
        }
    }


}
