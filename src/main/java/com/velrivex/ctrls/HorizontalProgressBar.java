package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin horizontal progress line: the part done in the arc colour over a track in the background
 * colour, drawn along the middle of the view.
 */
public class HorizontalProgressBar extends View {
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mArcColor = 0xff96a8d0;
    protected int mArcBackgroundColor = 0x00000000;
    protected float mStrokeWidth = 2;
    protected float mProgress;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setArcColor(int color) {
        mArcColor = color;
        invalidate();
    }

    public void setArcBackgroudColor(int color) {
        mArcBackgroundColor = color;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        mStrokeWidth = width;
        invalidate();
    }

    /** The part done, from 0 to 1. */
    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /** The part done as current of total; nothing is done while total is not above 0. */
    public void setProgress(float current, float total) {
        setProgress(total > 0 ? current / total : 0f);
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(mStrokeWidth, getHeight());
        float y = getHeight() / 2f;
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mArcBackgroundColor);
        canvas.drawLine(0, y, getWidth(), y, mPaint);
        mPaint.setColor(mArcColor);
        canvas.drawLine(0, y, getWidth() * mProgress, y, mPaint);
    }
}
