/*
 * Draws a rounded-rectangle ring whose gold fill creeps clockwise from the top centre over a black
 * outline, driven by a background thread. startAnimating replaces any running ProgressThread. That
 * thread raises progress in steps of 0.9/500 and posts redraws until it reaches 0.9, is
 * interrupted or is replaced. stopAnimating sets stopped, so onDraw forces progress to 1 and
 * closes the ring. The view's monitor guards tick and progressThread, and setMusicTime sets the
 * step delay.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import app.util.screen.ScreenScale;

public class SaveLoadingRectProgress extends View {

    /**
     * Fraction of the perimeter filled, 0 to 1; volatile because the worker thread writes it and
     * onDraw reads it.
     */
    private volatile float progress = 0.0f;
    private int viewWidth, viewHeight;
    private Paint paint;
    private int frontColor = 0xFFDCB86E;
    private int borderColor = 0xFF000000;
    private int cornerRadius = ScreenScale.scaleHeight720(16);
    private int strokeWidth = ScreenScale.scaleHeight720(8);
    private boolean stopped = false;
    private int tick = 0;
    /**
     * Steps in one run; at the last step progress is 500 * 0.9 / 500 = 0.9, leaving the final
     * tenth for stopAnimating.
     */
    private final int maxTicks = 500;
    private ProgressThread progressThread;
    private long frameDelayMs = 100;

    public SaveLoadingRectProgress(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Rendering into the view's own layer means the XOR passes in the corner drawing combine
        // only with this view's pixels.
        setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * SaveLoadingLayout uses this as the margin added around the picture so the ring falls outside
     * it.
     */
    public float getProgressW() {
        return strokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBorder(canvas);
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    /**
     * Spreads 500 steps over the given time, with integer division and a factor of two. 30000
     * gives 30000 / 500 * 2 = 120 ms per step, so a full run lasts 60000; any time under 500 gives
     * a zero delay.
     */
    public void setMusicTime(long time) {
        frameDelayMs = (time / maxTicks)*2;
    }

    /**
     * 开始动画
     */
    public void startAnimating() {
        // Locked so that handing over progressThread and resetting tick cannot interleave with a
        // worker's update step.
        synchronized (this) {
            if (progressThread != null) {
                // The old thread also exits by itself at its identity check once progressThread
                // points to the new one.
                progressThread.interrupt();
            }
            tick = 1;
            stopped = false;
            progressThread = new ProgressThread();
            progressThread.start();
        }
    }

    /**
     * 暂停动画
     */
    public void pauseAnimating() {
        if (progressThread != null) {
            progressThread.interrupt();
        }
    }

    public void stopAnimating() {
        progressThread.interrupt();
        // Only the flag changes here; drawProgress reads it on the next pass and forces a full
        // ring.
        stopped = true;
        invalidate();
    }

    /**
     * Straight edges stop cornerRadius short of each end. Each corner is drawn as a filled quarter
     * pie, then its stroke-inset inner quarter is XOR-drawn over it. That leaves a quarter ring of
     * stroke width joining the edges.
     */
    private void drawBorder(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(borderColor);
        // 上框
        canvas.drawRect(cornerRadius, 0, viewWidth - cornerRadius, strokeWidth, paint);
        // 右框
        canvas.drawRect(viewWidth - strokeWidth, cornerRadius, viewWidth, viewHeight - cornerRadius, paint);
        // 下框
        canvas.drawRect(cornerRadius, viewHeight - strokeWidth, viewWidth - cornerRadius, viewHeight, paint);
        // 左框
        canvas.drawRect(0, cornerRadius, strokeWidth, viewHeight - cornerRadius, paint);
        // 左上角
        canvas.drawArc(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), 180, 90, true, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        canvas.drawArc(new RectF(strokeWidth, strokeWidth, cornerRadius * 2 - strokeWidth, cornerRadius * 2 - strokeWidth), 180, 90, true, paint);
        paint.setXfermode(null);
        // 右上角
        canvas.drawArc(new RectF(viewWidth - cornerRadius * 2, 0, viewWidth, cornerRadius * 2), 270, 90, true, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        canvas.drawArc(new RectF(viewWidth - cornerRadius * 2 + strokeWidth, strokeWidth, viewWidth - strokeWidth, cornerRadius * 2 - strokeWidth), 270, 90, true, paint);
        paint.setXfermode(null);
        // 右下角
        canvas.drawArc(new RectF(viewWidth - cornerRadius * 2, viewHeight - cornerRadius * 2, viewWidth, viewHeight), 0, 90, true, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        canvas.drawArc(new RectF(viewWidth - cornerRadius * 2 + strokeWidth, viewHeight - cornerRadius * 2 + strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth), 0, 90, true, paint);
        paint.setXfermode(null);
        // 左下角
        canvas.drawArc(new RectF(0, viewHeight - cornerRadius * 2, cornerRadius * 2, viewHeight), 90, 90, true, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        canvas.drawArc(new RectF(strokeWidth, viewHeight - cornerRadius * 2 + strokeWidth, cornerRadius * 2 - strokeWidth, viewHeight - strokeWidth), 90, 90, true, paint);
        paint.setXfermode(null);
    }

    /**
     * Fills the perimeter in five stages from the top centre: right half of the top for 0 to
     * 0.125, right edge to 0.375, bottom to 0.625, left edge to 0.875 and left half of the top to
     * 1. The current stage draws a partial bar with a round cap and returns; each passed stage
     * draws its full edge plus the next corner.
     */
    private void drawProgress(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(frontColor);
        // Round cap at the start point so the fill has rounded ends on both sides.
        canvas.drawCircle(viewWidth / 2f, strokeWidth / 2f, strokeWidth / 2f, paint);

        if (stopped) {
            progress = 1.00f;
        }


        // 上进度
        if (progress <= 0.125) {
            // Fraction of this stage times half the straight top width; at progress 0.0625 the bar
            // covers half of that half.
            float rectLength = (1f - (0.125f - progress) / 0.125f) * (viewWidth - 2 * cornerRadius) / 2;
            canvas.drawRect(viewWidth / 2f, 0, viewWidth / 2f + rectLength, strokeWidth, paint);
            canvas.drawCircle(viewWidth / 2f + rectLength, strokeWidth / 2f, strokeWidth / 2f, paint);
            return;
        } else if (progress > 0.125) {
            canvas.drawRect(viewWidth / 2f, 0, viewWidth - cornerRadius, strokeWidth, paint);
            // 右上角
            canvas.drawArc(new RectF(viewWidth - cornerRadius * 2, 0, viewWidth, cornerRadius * 2), 270, 90, true, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            canvas.drawArc(new RectF(viewWidth - cornerRadius * 2 + strokeWidth, strokeWidth, viewWidth - strokeWidth, cornerRadius * 2 - strokeWidth), 270, 90, true, paint);
            paint.setXfermode(null);
        }

        // 右进度
        if (progress <= 0.375) {
            // At progress 0.25 this is (1 - 0.125 / 0.25) = 0.5 of the straight right edge.
            float rectLength = (1f - (0.375f - progress) / 0.25f) * (viewHeight - 2 * cornerRadius);
            canvas.drawRect(viewWidth - strokeWidth, cornerRadius, viewWidth, cornerRadius + rectLength, paint);
            canvas.drawCircle(viewWidth - strokeWidth / 2f, cornerRadius + rectLength, strokeWidth / 2f, paint);
            return;
        } else if (progress > 0.375) {
            canvas.drawRect(viewWidth - strokeWidth, cornerRadius, viewWidth, viewHeight - cornerRadius, paint);
            // 右下角
            canvas.drawArc(new RectF(viewWidth - cornerRadius * 2, viewHeight - cornerRadius * 2, viewWidth, viewHeight), 0, 90, true, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            canvas.drawArc(new RectF(viewWidth - cornerRadius * 2 + strokeWidth, viewHeight - cornerRadius * 2 + strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth), 0, 90, true, paint);
            paint.setXfermode(null);
        }

        // 下进度
        if (progress <= 0.625) {
            float rectLength = (1f - (0.625f - progress) / 0.25f) * (viewWidth - 2 * cornerRadius);
            // The bottom fills from right to left, so the bar grows leftward from the bottom-right
            // corner.
            canvas.drawRect(viewWidth - cornerRadius - rectLength, viewHeight - strokeWidth, viewWidth - cornerRadius, viewHeight, paint);
            canvas.drawCircle(viewWidth - cornerRadius - rectLength, viewHeight - strokeWidth / 2f, strokeWidth / 2f, paint);
            return;
        } else if (progress > 0.625) {
            canvas.drawRect(cornerRadius, viewHeight - strokeWidth, viewWidth - cornerRadius, viewHeight, paint);
            // 左下角
            canvas.drawArc(new RectF(0, viewHeight - cornerRadius * 2, cornerRadius * 2, viewHeight), 90, 90, true, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            canvas.drawArc(new RectF(strokeWidth, viewHeight - cornerRadius * 2 + strokeWidth, cornerRadius * 2 - strokeWidth, viewHeight - strokeWidth), 90, 90, true, paint);
            paint.setXfermode(null);
        }

        // 左进度
        if (progress <= 0.875) {
            float rectLength = (1f - (0.875f - progress) / 0.25f) * (viewHeight - 2 * cornerRadius);
            // The left edge grows upward from the bottom-left corner.
            canvas.drawRect(0, viewHeight - cornerRadius - rectLength, strokeWidth, viewHeight - cornerRadius, paint);
            canvas.drawCircle(strokeWidth / 2f, viewHeight - cornerRadius - rectLength, strokeWidth / 2f, paint);
            return;
        } else if (progress > 0.875 || stopped) {
            canvas.drawRect(0, cornerRadius, strokeWidth, viewHeight - cornerRadius, paint);
            // 左上角
            canvas.drawArc(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), 180, 90, true, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            canvas.drawArc(new RectF(strokeWidth, strokeWidth, cornerRadius * 2 - strokeWidth, cornerRadius * 2 - strokeWidth), 180, 90, true, paint);
            paint.setXfermode(null);
        }

        // Distance left to 1, mapped onto the left half of the top. At 0.9 this gives 1 - 0.1 /
        // 0.125 = 0.2 of that half; at 1 the bar meets the start cap at the centre.
        float rectLength = 1 - progress;
        rectLength = (1f - rectLength / 0.125f) * (viewWidth - 2 * cornerRadius) / 2;
        canvas.drawRect(cornerRadius, 0, cornerRadius + rectLength, strokeWidth, paint);
        canvas.drawCircle(cornerRadius + rectLength, strokeWidth / 2f, strokeWidth / 2f, paint);
    }

    /**
     * Worker that advances progress and requests redraws; cancelled is needed because Thread.sleep
     * clears the interrupt flag when it throws.
     */
    class ProgressThread extends Thread {
        boolean cancelled = false;

        @Override
        public void run() {
            super.run();
            while (!isInterrupted() && !cancelled) {
                // The redraw is posted before the step, so each frame shows the value from the
                // previous pass.
                postInvalidate();
                synchronized (SaveLoadingRectProgress.this) {
                    // A thread replaced by a newer startAnimating call stops here without touching
                    // the shared tick.
                    if (progressThread != this) {
                        break;
                    }
                    progress = tick * 0.9f / maxTicks;
                    ++tick;
                }
                // Exits after the step at tick 500, leaving progress at 0.9.
                if (tick > maxTicks) {
                    break;
                }
                try {
                    Thread.sleep(frameDelayMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    cancelled = true;
                }
            }
        }
    }
}
