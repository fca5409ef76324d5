/*
 * Image view whose touch area is the circle inscribed from its width. A press that lands outside
 * that circle is refused, so the view does not take the gesture. A press inside, and every later
 * event, goes to AppCompatImageView's normal handling. The radius fields are refreshed from the
 * current width on resize and on every press.
 */
package cn.garmevio.home.home4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CirCleImageView extends android.support.v7.widget.AppCompatImageView {

    protected int radius;

    protected int lastRadius;

    public CirCleImageView(Context context) {
        super(context);
        init();
    }

    public CirCleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CirCleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the width. Height is not used, so the circle fits the view exactly only when the
        // view is square.
        radius = getWidth() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recomputed at each press, so the hit test uses the width at the moment of the
                // touch.
                lastRadius = getWidth() / 2;
                if (isInCriCle((int) event.getX(), (int) event.getY())) {
                    result = super.onTouchEvent(event);
                } else {
                    // Returning false from ACTION_DOWN tells the framework this view does not want
                    // the gesture, so the rest of it is not delivered here.
                    result = false;
                }
                break;
            default:
                result = super.onTouchEvent(event);
                break;

        }
        return result;
    }


    /**
     * Tests whether (x, y) lies within lastRadius of the point (lastRadius, lastRadius). For width
     * 100, (85, 50) gives dx 35 and dy 0, so the distance is 35 and the point is inside. (90, 90)
     * gives dx 40 and dy 40, so sqrt(3200) ≈ 56.6 is cut to 56 and the point is outside. The int
     * cast floors the distance, so a point at 50.9 still counts as inside.
     */
    private boolean isInCriCle(int x, int y) {
        boolean result = false;
        int x_r = lastRadius;
        int y_r = lastRadius;

        int dx = Math.abs(x_r - x);
        int dy = Math.abs(y_r - y);
        int dz = (int) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
        if (dz <= lastRadius) {
            result = true;
        }
        return result;
    }
}
