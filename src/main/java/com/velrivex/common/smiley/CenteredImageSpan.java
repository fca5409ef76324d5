/*
 * Inline image span that draws its drawable centred on the midpoint of the text's ascent and
 * descent, not on the baseline, and reports line metrics built around the drawable's height.
 */
package com.velrivex.common.smiley;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable b){
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // This is the midpoint of the ascent and descent lines minus half the drawable's height:
        // y=100, ascent -40, descent 10 gives 85, so a drawable 30 high is drawn from 70.
        int transY = ((y + fm.descent + y + fm.ascent) / 2) - b.getBounds().bottom / 2;

        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if(fm != null){
            Paint.FontMetricsInt fmTmp = paint.getFontMetricsInt();
            int fontHeight = fmTmp.bottom - fmTmp.top;
            int drHeight = rect.bottom - rect.top;

            // Metrics change only when fm is passed; ascent and descent span the drawable's centre
            // plus or minus a quarter of the font height: font 48 and drawable 30 give ascent -27
            // and descent 3.
            int centerY = fontHeight / 4;
            int top = drHeight / 2 - centerY;
            int bottom = drHeight / 2 + centerY;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        // The advance width is the right edge of the drawable's bounds.
        return rect.right;
    }
}
