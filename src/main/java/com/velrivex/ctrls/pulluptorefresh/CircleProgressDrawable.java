/*
 * Draws a faint full-circle track with a colored arc on top of it as a refresh indicator. While
 * idle, onPull grows the arc in proportion to pull distance over size. After start, the arc keeps
 * a fixed 40-degree sweep, and each draw advances a tick that rotates its start angle and then
 * calls invalidateSelf, so drawing repeats until stop. setOffset moves the circle vertically, and
 * setColor recolors both paints.
 */
package com.velrivex.ctrls.pulluptorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.velrivex.utils.CommonUtils;

public class CircleProgressDrawable extends LoadingDrawableBase {

    private Paint arcPaint;
    Paint trackPaint;

    private float startAngle;
    private float sweepAngle;

    /**
     * tick runs from 0 to 200 and then wraps. The rotation uses a quarter of this length, so one
     * loop turns the arc four times.
     */
    private final int loopLength = 200;

    private boolean running = false;
    private RectF bounds;
    private RectF trailBounds;

    private float progress = 1.0f;

    private int pullDistance;

    private int size;
    private int radius;
    private int offset;

    /**
     * Start angle of the colored arc in degrees, where -90 is the top of the circle.
     */
    private float arcStart;
    private int tick;

    private Context context;

    private Matrix matrix;

    private boolean firstDraw = true;

    public CircleProgressDrawable(Context c, int size) {
        super(c, size);

        startAngle = 0;
        arcStart = -90;
        this.context = c;

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setFilterBitmap(true);
        arcPaint.setColor(0xffff0000);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(CommonUtils.scaleBaseWidth(5));
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setFilterBitmap(true);
        trackPaint.setColor(0x50ff0000);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(CommonUtils.scaleBaseWidth(5));

        this.size = size;

        matrix = new Matrix();
        radius = CommonUtils.scaleBaseWidth(22);
    }

    @Override
    public void onPull(int offset) {
        pullDistance += offset;
        // Progress is not clamped, so the sweep can pass 360 degrees. For example, size 200 and
        // pullDistance 100 give 0.5, which is a 180-degree arc.
        progress = (pullDistance) * 1f  / this.size;
        if (!running) {
            sweepAngle = progress * 360;
        }

        invalidateSelf();
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);

        arcPaint.setColor(color);
        // The track takes its color from CommonUtils.adjustAlpha(color, 0.1f), while the arc uses
        // the given color directly.
        trackPaint.setColor(CommonUtils.adjustAlpha(color, 0.1f));
        invalidateSelf();
    }

    @Override
    public void setColors(int[] colors) {

    }

    @Override
    public void setOffset(int offset) {
        super.setOffset(offset);

        this.offset = offset;
    }

    @Override
    public void draw(Canvas canvas) {

        // The rectangles are allocated on the first draw, so nothing can read bounds before draw
        // has run once.
        if (firstDraw) {
            firstDraw = false;
            bounds = new RectF();
            trailBounds = new RectF();
        }

        // Both boxes are the same square of side 2*radius, centered horizontally and placed at
        // size/2 below offset.
        bounds.left = canvas.getWidth() / 2 - radius;
        bounds.top = offset + size / 2 - radius;
        bounds.right = bounds.left + radius * 2;
        bounds.bottom = bounds.top + radius * 2;

        trailBounds.left = canvas.getWidth() / 2 - radius;
        trailBounds.top = offset + size / 2 - radius;
        trailBounds.right = trailBounds.left + radius * 2;
        trailBounds.bottom = trailBounds.top + radius * 2;

        // The track is a full circle, so its start angle has no visible effect.
        canvas.drawArc(bounds , 90, 360f, false, trackPaint);
        canvas.drawArc(trailBounds , arcStart, sweepAngle, false, arcPaint);

        if(running) {
            // Example: tick 25 gives (25 % 50)/50*360 = 180 degrees, and tick 50 brings the angle
            // back to 0.
            tick = tick >= loopLength ? 0 : tick + 1;
            arcStart = (tick % (loopLength / 4)) / (float) (loopLength / 4) * 360f;

            invalidateSelf();
        }
    }

    @Override
    public void setPercent(float percent) {

    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);

    }

    @Override
    public void start() {
        this.tick = 0;
        // The arc length is fixed during the spin, because onPull leaves sweepAngle alone while
        // running.
        this.sweepAngle = 40f;
        this.arcStart = -90;
        this.running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        // Returns the arc to the top; draw stops advancing tick once running is false.
        this.arcStart = -90;
        this.running = false;
    }
}
