/*
 * Draws two stroked arcs side by side as a pull-to-refresh indicator that grows with the pull and
 * spins once started. onPull turns the accumulated pull distance into a 0–1 progress that sets
 * both arc sweeps while idle. start switches draw into a self-driven loop: each draw advances a
 * frame counter, recomputes the angles and calls invalidateSelf to request the next frame. stop
 * ends that loop and resets the start angles, and setOffset shifts both arcs vertically.
 */
package com.velrivex.ctrls.pulluptorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.velrivex.utils.CommonUtils;

public class ArcLoadingDrawable extends LoadingDrawableBase {

    private Paint paint;

    private int color;

    private float startAngle;
    private float sweepAngle;
    private int topOffset;
    private float strokeWidth;

    /**
     * The frame counter wraps after reaching this value, and draw steps it by 2, so one loop is 0,
     * 2, ..., 100, which is 51 frames.
     */
    private final int loopLength = 100;

    private boolean running = false;
    private RectF arcBounds;
    private RectF trailBounds;
    private float radius;

    private float progress = 1.0f;

    /**
     * Running total of the signed offsets passed to onPull.
     */
    private int pullDistance;

    private int size;

    private int frameCount;

    private float trailAngle;

    private float       trailStart = 0;
    private boolean     hidden     = false;

    public ArcLoadingDrawable(Context c, int size) {
        super(c, size);

        this.color = 0xff96a8d0;
        startAngle = 180;
        this.size = size;
        arcBounds = new RectF();
        trailBounds = new RectF();
        topOffset = dp(0);
        strokeWidth = dp(7);
        radius = dp(16);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
    }

    private int dp(int scale){
        return CommonUtils.scaleBaseWidth(scale);
    }

    @Override
    public void onPull(int offset) {
        pullDistance += offset;
        // Progress starts counting only after half the gap between size and radius. For example,
        // with size 100 and radius 16 the threshold is (100-16)/2 = 42, so pullDistance 71 gives
        // (71-42)/58 = 0.5. The result is then clamped to 0..1.
        progress = (pullDistance - (size - radius) / 2) * 1f / (size - ( size - radius) / 2);
        if (progress < 0) {
            progress = 0;
        }

        if (progress > 1) {
            progress = 1;
        }

        // While spinning, draw owns the angles, so pulling leaves them alone. The main arc sweeps
        // up to 720 degrees, and the trail only starts past half progress: progress 0.75 gives a
        // main sweep of 540 and a trail of 180.
        if (!running) {
            sweepAngle = progress * 360 * 2;
            trailAngle = Math.max(0, progress - 0.5f) * 360 * 2;
        }

        invalidateSelf();
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void setColors(int[] colors) {
    }

    @Override
    public void setOffset(int offset) {
        super.setOffset(offset);

        this.topOffset = offset;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        if(!hidden) {
            // The main arc's box starts at the horizontal center and the trail's box ends there.
            // Both are squares of side 2*radius, centered at size/2 below topOffset.
            arcBounds.left = canvas.getWidth() / 2;
            arcBounds.top = topOffset + size / 2 - radius;
            arcBounds.right = arcBounds.left + radius * 2;
            arcBounds.bottom = arcBounds.top + radius * 2;

            trailBounds.left = canvas.getWidth() / 2 - radius * 2;
            trailBounds.top = topOffset + size / 2 - radius;
            trailBounds.right = trailBounds.left + radius * 2;
            trailBounds.bottom = trailBounds.top + radius * 2;
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
            // The trail sweep is negated. A positive trailAngle from onPull therefore draws
            // counterclockwise, and the negative values set in draw's running branch draw
            // clockwise.
            canvas.drawArc(trailBounds, trailStart, -trailAngle, false, paint);
        }

        canvas.restore();

        if(running) {
            // Angles are advanced after drawing, so each frame shows what the previous draw
            // computed. For example, frameCount 60 gives progress 0.6: startAngle -(150-432) =
            // 282, sweep 360, trailStart -72 and a drawn trail of 300 degrees.
            frameCount = frameCount >= loopLength ? 0 : frameCount + 2;
            progress = (frameCount % loopLength) / (float) loopLength;

            startAngle = -(150 - progress * 360 * 2);
            sweepAngle = progress >= 0.5f ? 360 : 300;

            trailStart = -(progress >= 0.5 ? (progress / 0.5f - 1) * 360 : 0);
            trailAngle = -(progress <= 0.5f ? 360 : 300);

            // Requesting another draw keeps the loop alive until stop clears running.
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
    public void start() {
        this.frameCount = 0;
        // The spin begins with a half-circle main arc and no trail, until draw recomputes both
        // after the first frame.
        this.sweepAngle = 180;
        this.trailAngle = 0;
        hidden = false;
        this.running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        this.running = false;
        // Resetting the start angles makes later pulls draw from the idle position again.
        this.startAngle = 180f;
        this.trailStart = 0;
        invalidateSelf();
    }
}
