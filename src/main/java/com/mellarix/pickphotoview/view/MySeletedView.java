/*
 * Has no state: every draw paints the same overlay, sized to the view's current bounds.
 */
package com.mellarix.pickphotoview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Laid over a picked picture: the picture dimmed, framed in the theme colour.
 */
public class MySeletedView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MySeletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Black with alpha 0x66 (about 40% opaque) dims the picture beneath.
        canvas.drawColor(0x66000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(0xFFE75988);
        // Inset by half the 6px stroke, so the whole stroke stays inside the view's bounds.
        canvas.drawRect(3, 3, getWidth() - 3, getHeight() - 3, paint);
    }
}
