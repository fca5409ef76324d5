/*
 * A ListView with an elastic edge: when a drag pulls past the top of the first item or past the
 * bottom of the last one, the content is shifted with scrollTo instead of scrolling the list,
 * capped at 100 pixels. On release the view posts itself as a Runnable and run() eases the offset
 * back to zero a step at a time. The touch handler and run() share the start y, the offset, the
 * step and the direction, and run() clears them once the offset crosses zero.
 */
package cn.garmevio.MaterialMgr2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MySubjectListView extends ListView implements Runnable {
    private final static String TAG = "MySubjectListView";

    /**
     * The cap applies after the drag is halved, so any raw drag of 200 pixels or more gives the
     * full 100.
     */
    private final static int MAX_Y_OVERSCROLL_DISTANCE = 100;

    /**
     * Zero means no drag is being tracked.
     */
    private float m_lastDownY = 0;
    private int m_distance = 0;
    private int m_step = 0;
    private boolean m_positive = false;

    public MySubjectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySubjectListView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean b = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While a drag is tracked or a spring-back is still running, a new press goes to
                // ListView and does not restart tracking.
                if (m_lastDownY != 0 || m_distance != 0) {
                    break;
                }
                m_lastDownY = ev.getY();
                return b;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (m_distance != 0) {
                    m_step = 1;
                    // The sign is kept so run() can tell when the offset has passed zero.
                    m_positive = m_distance >= 0;
                    post(this);
                    return b;
                }
                m_lastDownY = 0;
                m_distance = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (m_lastDownY == 0) {
                    m_distance = 0;
                    break;
                }
                // Positive when the finger has moved up from where it went down.
                m_distance = (int) (m_lastDownY - ev.getY());
                // Pulling down past the top: the list is shifted by half the drag distance
                if (m_distance < 0 && getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() == 0) {
                    m_distance /= 2;
                    if (m_distance <= -MAX_Y_OVERSCROLL_DISTANCE) {
                        m_distance = -MAX_Y_OVERSCROLL_DISTANCE;
                    }
                    scrollTo(0, m_distance);
                    return b;
                }
                // Bottom case: the last item is shown and its bottom edge lies inside the view.
                if (m_distance > 0 && getLastVisiblePosition() == getCount() - 1){
                    if(getChildAt(getChildCount() - 1) != null && getChildAt(getChildCount() - 1).getBottom() <= getHeight()){
                        m_distance /= 2;
                        if (m_distance >= MAX_Y_OVERSCROLL_DISTANCE) {
                            m_distance = MAX_Y_OVERSCROLL_DISTANCE;
                        }
                        scrollTo(0, m_distance);
                        return b;
                    }
                }
                // Not at an edge, so the list scrolls normally, and clearing the offset keeps a
                // release from springing back.
                m_distance = 0;
                break;
            default:
                break;
        }
        b = super.onTouchEvent(ev);
        return b;
    }


    /**
     * Hands every argument to ListView unchanged.
     */
    @SuppressLint("NewApi")
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void run() {
        // Springs the list back towards 0 with a growing step
        m_distance += m_distance > 0 ? -m_step : m_step;
        scrollTo(0, m_distance);
        // Example: from 30 the offset goes 29, 27, 24, 20, 15, 9, 2, then -6, which crosses zero,
        // so the view snaps to 0 and tracking resets.
        if ((m_positive && m_distance <= 0) || (!m_positive && m_distance >= 0)) {
            scrollTo(0, 0);
            m_distance = 0;
            m_lastDownY = 0;
            return;
        }
        m_step++;
        post(this);
    }
}
