/*
 * Adds scroll-state reporting to a horizontal scroll view. Touch moves report TOUCH_SCROLL. After
 * a drag is released, a posted ScrollSettleRunnable polls the scroll offset, reporting FLING while
 * it keeps changing and IDLE once it stops. scrollType, lastScrollX, handler and scrollListener
 * are package-visible so that runnable can read and update them.
 */
package cn.garmevio.video.view;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.annotation.Size;

import cn.garmevio.tianutils.MathUtils;

public class ClipHorizontalScrollView extends HorizontalScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(ScrollType type, int scrollX);
    }

    public enum ScrollType {
        IDLE,
        TOUCH_SCROLL,
        FLING
    }

    // 滑动结束监听相关
    int lastScrollX = 0;
    /**
     * True from a down event until the pointer moves more than 20 from its start point; a release
     * while it is still true counts as a tap and starts no settle polling.
     */
    private boolean touchActive = false;
    @Size(2)
    private float[] touchStart = new float[2];
    ScrollType scrollType = ScrollType.IDLE;
    private Runnable settleRunnable = new ScrollSettleRunnable(this);
    Handler handler = new Handler();

    ScrollViewListener scrollListener;

    public ClipHorizontalScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStart[0] = ev.getX();
                touchStart[1] = ev.getY();
                touchActive = true;
                // A touch that lands during a fling leaves the polling running and counts as a
                // drag, so the release keeps polling until the fling stops.
                if (scrollType == ScrollType.FLING) {
                    touchActive = false;
                } else {
                    handler.removeCallbacks(settleRunnable);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dis = MathUtils.getDistance(touchStart[0] - ev.getX(), touchStart[1] - ev.getY());
                if (dis > 20) {
                    touchActive = false;
                }
                scrollType = ScrollType.TOUCH_SCROLL;
                if (scrollListener != null) {
                    scrollListener.onScrollChanged(scrollType, getScrollX());
                }
                handler.removeCallbacks(settleRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchActive) {
                    handler.removeCallbacks(settleRunnable);
                } else {
                    handler.post(settleRunnable);
                }
                break;
            default:
                break;
        }
        // The base class still receives every event, so normal scrolling and flinging still
        // happen.
        return super.onTouchEvent(ev);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }
}
