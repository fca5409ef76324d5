package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A progress line along the bottom edge of a card with rounded corners: it rises along the two
 * lower corner arcs (of the given radius) unless it is set to be only horizontal, then it is a
 * straight line along the bottom.
 */
public class HorizontalProgressBarWithOrc extends HorizontalProgressBar {
    private boolean mOnlyHorizontal = true;
    private int mRadius;
    private final Path mPath = new Path();
    private final Path mDone = new Path();
    private final PathMeasure mMeasure = new PathMeasure();

    public HorizontalProgressBarWithOrc(Context context) {
        super(context);
    }

    public HorizontalProgressBarWithOrc(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalProgressBarWithOrc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsOnlyHorizontal(boolean onlyHorizontal) {
        mOnlyHorizontal = onlyHorizontal;
        invalidate();
    }

    public void setRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mOnlyHorizontal || mRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        float half = mStrokeWidth / 2f;
        float w = getWidth(), h = getHeight();
        float r = Math.min(mRadius, Math.min(w / 2f, h));
        mPath.reset();
        mPath.moveTo(half, h - r);
        mPath.arcTo(new RectF(half, h - 2 * r + half, 2 * r - half, h - half), 180, -90);
        mPath.lineTo(w - r, h - half);
        mPath.arcTo(new RectF(w - 2 * r + half, h - 2 * r + half, w - half, h - half), 90, -90);
        mMeasure.setPath(mPath, false);
        mDone.reset();
        mMeasure.getSegment(0, mMeasure.getLength() * mProgress, mDone, true);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mArcBackgroundColor);
        canvas.drawPath(mPath, mPaint);
        mPaint.setColor(mArcColor);
        canvas.drawPath(mDone, mPaint);
    }
}
