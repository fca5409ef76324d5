/*
 * Draws a quadratic Bézier from the inset top-left corner to the inset top-right corner. Its
 * control point drops or rises with vertical drags, and the control lines and three points are
 * drawn too. A touch listener feeds every event to a GestureDetector: onDown resets the drag
 * distance, onScroll accumulates it, and onDraw turns it into the control point's y. On finger
 * release, onTouchEvent animates the control point through a decaying bounce toward the top, and
 * the animating flag keeps onDraw from overwriting the animated value.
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
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class ElasticLineView extends View implements GestureDetector.OnGestureListener {
    GestureDetector gestureDetector = new GestureDetector(this);
    /**
     * -1 marks that no drag has started, which leaves the control point at full height; onDown
     * sets it to 0. A drag whose sum is exactly -1 is read the same way.
     */
    private float scrollDistance = -1;
    private Paint curvePaint;
    private Paint pointPaint;
    private Paint linePaint;
    /**
     * Control point y before the 10 px inset is added.
     */
    private int offsetY;
    private boolean animating;

    public ElasticLineView(Context context) {
        this(context, null);
    }

    public ElasticLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(5);
        curvePaint.setColor(Color.RED);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.GREEN);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.BLUE);


        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning false lets the same event go on to onTouchEvent, which handles
                // ACTION_UP.
                return false;
            }
        });
    }

    @Override
    public boolean onDown(MotionEvent e) {
        scrollDistance = 0;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A 10 px inset on every side keeps the radius-10 point circles inside the view.
        int width = (getWidth() - 20);
        int height = (getHeight() - 20);
        if (!animating) {
            // Example: a 220 px tall view gives height 200. Dragging up 50 px makes scrollDistance
            // 50 and offsetY 150, so the control point sits at y 160. Dragging down makes
            // scrollDistance negative and pushes the control point lower.
            offsetY = height;
            if (scrollDistance != -1)
                offsetY = (int) (offsetY - scrollDistance);
        }

        Path path = new Path();
        path.moveTo(10, 10);
        // The curve's lowest point, at t = 0.5, is at y = offsetY / 2 + 10, halfway between the
        // top inset and the control point.
        path.quadTo(width / 2 + 10, offsetY + 10, width + 10, 10);
        canvas.drawPath(path, curvePaint);

        canvas.drawLine(10, 10, width / 2 + 10, offsetY + 10, linePaint);
        canvas.drawLine(width + 10, 10, width / 2 + 10, offsetY + 10, linePaint);
        canvas.drawLine(width / 2 + 10, 0, width / 2 + 10, offsetY, linePaint);


        canvas.drawCircle(10, 10, 10, pointPaint);
        canvas.drawCircle(width / 2 + 10, offsetY + 10, 10, pointPaint);
        canvas.drawCircle(width + 10, 10, 10, pointPaint);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * distanceY is the previous Y minus the current Y, so it is positive when the finger moves up.
     * The running sum is the net upward travel since onDown.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        //distance>0 手指向上滑动
        //distance<0 手指向下划动
        scrollDistance += distanceY;
        Log.i("今晚打老虎", "onScroll: " + distanceY);
        Log.i("今晚打老虎", "onScroll: " + scrollDistance);
        invalidate();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int offset = offsetY;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.i("今晚打老虎", "onTouchEvent:    event：" + event.getAction());
            // Keyframes start at the current offset and halve each rebound. From 160 they are 160,
            // 0, 80, 0, 40, 0, 20, 0, 10, 0 over 1000 ms.
            ValueAnimator animator = ValueAnimator.ofInt(offset, 0, offset / 2, 0, offset / 4, 0, offset / 8, 0, offset / 16, 0);
            animator.setDuration(1000);
            animator.start();

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Set on every frame so onDraw keeps the animated offsetY. Once it is cleared,
                    // scrollDistance is unchanged, so the next redraw returns to the last drag
                    // position.
                    animating = true;
                    int animatedValue = (int) animation.getAnimatedValue();
                    Log.i("今晚打老虎", "onTouchEvent:           animatedValue：" + animatedValue);

                    offsetY = animatedValue;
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
}
