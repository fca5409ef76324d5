/*
 * Draws only the done part, from the left edge; the rest shows whatever background the view has.
 */
package cn.garmevio.cloudAlbum.page.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A transfer's progress bar in the transport list: the done part (a fraction, 0 to 1) in green.
 */
public class ProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#32bea0"));
    }

    public void setProgress(float progress) {
        // Values outside 0..1 are clamped: 1.5 becomes 1 and -0.2 becomes 0; invalidate then
        // redraws the bar.
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill width is the view's width times the fraction; for example, 200 px at 0.25 fills
        // 0 to 50.
        canvas.drawRect(0, 0, getWidth() * mProgress, getHeight(), mPaint);
    }
}
