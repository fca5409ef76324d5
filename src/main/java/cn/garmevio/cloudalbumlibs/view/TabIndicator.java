/*
 * Draws one line along the top of the view that slides between two x positions as progress
 * changes. setRange fixes the start x, the distance to travel and the line length, and setProgress
 * moves the line. The stroke is as thick as the view is tall.
 */
package cn.garmevio.cloudalbumlibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TabIndicator extends View {
    private float progress = 0;
    private float startX;
    private float span;
    private float lineLength;
    private Paint paint;
    private float strokeWidth;
    private int color;

    public TabIndicator(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(color);
        // Example: setRange(100, 300, 80) with progress 0.5 draws from x 200 to x 280. The line
        // sits at y 0 with the stroke centered on it, so only its lower half lies inside the view.
        canvas.drawLine(startX + span * progress, 0, startX + span * progress + lineLength, 0, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Until the first size change the stroke width is 0, which Paint draws as a one-pixel
        // hairline.
        strokeWidth = h;
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Does not invalidate, so the new color shows on the next redraw, for example after
     * setProgress or setRange.
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * No clamping: values below 0 or above 1 move the line outside the set range.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * span is right minus left, so progress 0 puts the line's start at left and progress 1 puts it
     * at right. Example: left 100 and right 300 give span 200.
     */
    public void setRange(float left, float right, int lineLength) {
        this.startX = left;
        this.span = right - left;
        this.lineLength = lineLength;
        invalidate();
    }
}
