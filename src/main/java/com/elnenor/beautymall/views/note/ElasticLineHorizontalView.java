/*
 * Draws a filled quadratic Bézier bulge along the right edge. Its depth is a percentage of the
 * view width set through setDistancePer. On finger release the depth animates through a decaying
 * bounce back to zero. onDraw reads either the resting depth or the animator's current value,
 * switched by the animating flag that the animator listeners set and clear. A guide mode draws the
 * control lines and points with extra paints.
 */
package com.elnenor.beautymall.views.note;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.elnenor.beautymall.R;

public class ElasticLineHorizontalView extends View {
    public static final String TAG = "ElasticLineHorizontalView";
    /**
     * Static, so all instances share it. It insets the curve's endpoints from the top, bottom and
     * right edges. onDraw sets it to 10 only in guide mode; otherwise it keeps its default of 0.
     */
    private static float controlOffset;
    private float maxOffset;
    /**
     * Depth actually drawn. It equals maxOffset at rest and follows the animator during a bounce.
     */
    private float animatedOffset;
    private Paint pointPaint;
    private Paint linePaint;
    private Paint guidePaint;
    private Paint strokePaint;
    private boolean animating;
    private boolean showGuides = false;
    private float margin;
    /**
     * Percentage of the width; for example, 25 on a 400 px wide view gives a resting depth of 100.
     */
    private float distancePer;

    public ElasticLineHorizontalView(Context context) {
        this(context, null);
    }

    public ElasticLineHorizontalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticLineHorizontalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(5);
        // In guide mode the fill is translucent yellow so the guide lines show through it.
        linePaint.setColor(showGuides ? Color.YELLOW : Color.parseColor("#fafafa"));
        linePaint.setAlpha(showGuides ? 88 : 255);

        // Extra inset subtracted from the control point's x, pushing the bulge further left.
        margin = context.getResources().getDimension(R.dimen.x10);

        if (showGuides) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(5);
            strokePaint.setColor(Color.RED);

            pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            pointPaint.setAntiAlias(true);
            pointPaint.setStyle(Paint.Style.FILL);
            pointPaint.setColor(Color.GREEN);

            guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            guidePaint.setAntiAlias(true);
            guidePaint.setStyle(Paint.Style.FILL);
            guidePaint.setColor(Color.BLUE);

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showGuides) {
            controlOffset = 10;
        }
        // With controlOffset 0, the endpoints are (width, 0) and (width, height) on the right
        // edge. Filling the open path closes it, so the filled area lies between the curve and
        // that edge.
        int right = (int) (0 - controlOffset) + getWidth();
        int top = (int) (controlOffset + 0);
        int bottom = (int) (getHeight() + top - controlOffset * 2);
        if (!animating) {
            // Recomputed only when not animating, so a running bounce is not overwritten. Example:
            // width 400 and distancePer 25 give maxOffset 100.
            maxOffset = 1f * getWidth() * distancePer / 100;
            animatedOffset = maxOffset;
        }
        // Height divided by 2√3; for example, a height of 346 gives 346 / 3.464 ≈ 99.9, truncated
        // to 99.
        int unitY = (int) (Math.abs(top - bottom) / (Math.sqrt(3) * 2));

        // The control point is pulled left by animatedOffset, scaled by unitY relative to half of
        // the x132 dimension, plus margin. When unitY equals that half, controlX = right −
        // animatedOffset − margin. A quadratic curve's midpoint reaches only halfway toward its
        // control point, so the visible bulge is half that distance.
        int controlX = (int) (right - animatedOffset * unitY/ (getResources().getDimension(R.dimen.x132)*0.5f)) - (int) margin;
        // With controlOffset 0, this is the vertical middle of the view.
        int controlY = top + getHeight() / 2;

        //二阶贝塞尔曲线
        Path path = new Path();
        path.moveTo(right, top);
        path.quadTo(controlX, controlY, right, bottom);
        canvas.drawPath(path, linePaint);

        if (showGuides) {
            canvas.drawPath(path, strokePaint);
            canvas.drawLine(right, top, controlX, controlY, guidePaint);
            canvas.drawLine(controlX, controlY, right, bottom, guidePaint);
            canvas.drawLine(0, controlY, getWidth(), controlY, guidePaint);
            canvas.drawCircle(right, top, 10, pointPaint);
            canvas.drawCircle(controlX, controlY, controlOffset, pointPaint);
            canvas.drawCircle(right, bottom, controlOffset, pointPaint);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int offset = (int) maxOffset;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Keyframes alternate with zero while halving the overshoot, which gives a damped
            // spring. With maxOffset 100 they are 100, 0, 150, 0, 75, 0, 37, 0, 18, 0 over 1000
            // ms.
            ValueAnimator animator = ValueAnimator.ofInt(offset, 0, offset * 3 / 2, 0, offset * 3 / 4, 0, offset * 3 / 8, 0, offset * 3 / 16, 0);
            animator.setDuration(1000);
            animator.start();

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Set on every frame so onDraw stops resetting animatedOffset. onAnimationEnd
                    // clears it, so the next redraw returns to the resting depth.
                    animating = true;
                    int animatedValue = (int) animation.getAnimatedValue();
                    animatedOffset = animatedValue;
                    invalidate();
                }
            });

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        return super.onTouchEvent(event);
    }

    public void setDistancePer(float distancePer) {
        // Redraws so the new percentage shows immediately when not animating.
        this.distancePer = distancePer;
        invalidate();
    }
}
