/*
 * Draws a rounded-rectangle outline that fills the view. It is red by default, and its colour,
 * corner radius and stroke width can be changed at runtime; each setter triggers a redraw.
 */
package com.elnenor.videotemplatelibs.template.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import cn.garmevio.tianutils.ScreenUtils;

public class FrameView extends View {

    RectF frameRect = new RectF();

    private int strokeWidth;

    private int cornerRadius;

    private Paint strokePaint;
    private int color;


    public FrameView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        strokeWidth = ScreenUtils.toPixel(4);
        color = 0xFFFF0000;
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rect is inset by half the stroke width because a stroke is centred on its path.
        // Without the inset, half of it would be clipped at the view edges. Integer division drops
        // the odd pixel, so width 5 insets by 2.
        frameRect.set(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        canvas.drawRoundRect(frameRect, cornerRadius, cornerRadius, strokePaint);
    }

    public void setColor(int color) {
        this.color = color;
        strokePaint.setColor(this.color);
        invalidate();
    }

    public void setRoundR(int r) {
        this.cornerRadius = r;
        invalidate();
    }

    public void setStrokeW(int width) {
        this.strokeWidth = width;
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

}
