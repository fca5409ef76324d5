package cn.garmevio.cloudAlbum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The album screen's list holder of the older cloud album frames: a finger pulling down the list
 * (its first child) from its top asks the listener to read the album again, unless pulling is off
 * (setCanPullDown, while a request on the selected photos runs).
 */
public class PullToRefreshLayout extends LinearLayout {
    private static boolean sCanPullDown = true;
    private OnRefreshListener mListener;
    private float mDownY;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout layout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setCanPullDown(boolean canPullDown) {
        sCanPullDown = canPullDown;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && sCanPullDown && ev.getY() - mDownY > getHeight() / 8f
                && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mListener != null && sCanPullDown
                && ev.getY() - mDownY > getHeight() / 8f) {
            mListener.onRefresh(this);
        }
        return true;
    }
}
