/*
 * Horizontal drag bar that paints a grey fill from the left edge in proportion to progressRatio
 * and turns finger movement into seek callbacks. Playback feeds it through setProgress, setCurTime
 * and setDuration; outside updates are ignored during a drag. A drag is refused when playback is
 * within the last 1000 of duration. onSeekProgress fires on every down and move, onSeekFinished on
 * release.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.util.screen.ScreenScale;

/**
 * 拖拽进度条
 *
 */
public class SeekBar extends View {
    /**
     * 进度
     */
    private float progressRatio = 0.f;
    /**
     * 是否正在拖动
     */
    private boolean dragging = false;
    /**
     * 上下空出空间
     */
    private int verticalInset = ScreenScale.scaleWidth1280(15);
    private int viewWidth;
    private int viewHeight;
    private Paint paint;
    /**
     * 是否可拖动
     */
    private boolean seekable = false;
    /**
     * 是否允许SEEK
     */
    private boolean seekAllowed = false;
    private SeekCallback callback;
    /**
     * 视频总时长
     */
    private long duration = 0;
    /**
     * 视频当前时间戳
     */
    private volatile long curTime = 0;

    public SeekBar(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF444444);
    }

    /**
     * Ignored during a drag so playback updates do not pull the bar away from the finger.
     */
    public void setProgress(float progress) {
        if (dragging) {
            return;
        }
        progressRatio = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, verticalInset, viewWidth * progressRatio, viewHeight - verticalInset, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (seekable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Decided once per gesture on the down event; when refused, each later event
                    // of that gesture is consumed with no effect.
                    seekAllowed = !isWithinLimit();
                    if (!seekAllowed){
                        return true;
                    }
                    dragging = true;
                    // Ratio is x over width with no clamping: x 300 on a 600-wide bar gives 0.5,
                    // and a finger past either end yields a value below 0 or above 1.
                    progressRatio = event.getX(0) / viewWidth;
                    invalidate();
                    if (callback != null) {
                        callback.onSeekProgress(progressRatio);
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!seekAllowed){
                        return true;
                    }
                    progressRatio = event.getX(0) / viewWidth;
                    invalidate();
                    if (callback != null) {
                        callback.onSeekProgress(progressRatio);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!seekAllowed){
                        return true;
                    }
                    dragging = false;
                    if (callback != null) {
                        callback.onSeekFinished();
                    }
                    return true;
            }
        }
        // When seeking is off, the touch goes to the default View handling.
        return super.onTouchEvent(event);
    }

    /**
     * 设置当前时间戳
     *
     * @param time
     */
    public void setCurTime(long time) {
        curTime = time;
    }

    /**
     * 设置总时长
     *
     * @param d
     */
    public void setDuration(long d) {
        duration = d;
    }

    public void setSeekBarCallback(SeekCallback callback) {
        this.callback = callback;
    }

    public void setSeekable(boolean seekable) {
        this.seekable = seekable;
    }

    /**
     * 是否在限制范围内
     * 即距离片尾1s内
     *
     * @return
     */
    private boolean isWithinLimit() {
        // True when fewer than 1000 remain: duration 10000 with curTime 9500 leaves 500, so
        // seeking is refused.
        return duration - curTime < 1000;
    }

    public interface SeekCallback {
        void onSeekProgress(float progress);

        void onSeekFinished();
    }
}
