/*
 * Pull-to-refresh container that stacks a header above its content in a vertical LinearLayout. The
 * header sits at index 0 with zero height. onInterceptTouchEvent takes over a gesture once the
 * finger moves down past the touch slop while the content is at its top. onTouchEvent then grows
 * the header to half the finger's travel, capped by the header's max height. Releasing at or
 * beyond the limit height calls startRefresh, which holds the header at that height until
 * finishRefresh collapses it; while refreshing, no new drag starts.
 */
package com.elnenor.beautymall.views.refresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器：头部放在内容之上，下拉超过头部高度松手即刷新
 */
public class SpringView extends LinearLayout {

    public interface SpringListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 头部：提供 View 并随拖动、刷新收到回调
     */
    public interface SpringViewListener {
        View getView(LayoutInflater inflater, ViewGroup parent);

        int getDragLimitHeight(View rootView);

        int getDragMaxHeight(View rootView);

        int getDragSpringHeight(View rootView);

        void onPreDrag(View rootView);

        void onDrag(View rootView, int currentDragHeight);

        void onLimitReached(View rootView, boolean isPullDownToRefresh);

        void onStartAnim();

        void onFinishAnim();
    }

    private SpringListener listener;
    private SpringViewListener header;
    private View headerView;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    /**
     * Minimum downward travel, in pixels, before a move counts as a pull rather than a tap or a
     * small jitter.
     */
    private final int touchSlop;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(SpringListener listener) {
        this.listener = listener;
    }

    public void setHeader(SpringViewListener header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        // The container is passed as parent. An inflate that attaches to its parent returns the
        // container itself rather than the header, which the next check handles.
        headerView = header.getView(LayoutInflater.from(getContext()), this);
        if (headerView == this) {
            // 以 parent 填充时 inflate 返回的是容器本身，头部是最后加入的子 View
            headerView = getChildAt(getChildCount() - 1);
            removeView(headerView);
        }
        // Index 0 keeps the header above the content. Zero height keeps it hidden until a drag or
        // startRefresh sizes it.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Uses the header's own limit when it is positive. Otherwise it measures the header at this
     * view's width with unlimited height; a header measuring 120 px gives a limit of 120.
     */
    private int limitHeight() {
        int limit = header.getDragLimitHeight(headerView);
        if (limit <= 0) {
            headerView.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Floored at 1 so that a header measuring 0 cannot make an undragged height of 0 count
            // as reaching the limit.
            limit = Math.max(headerView.getMeasuredHeight(), 1);
        }
        return limit;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }

    /**
     * 显示头部并回调 onRefresh
     */
    public void startRefresh() {
        // Repeated calls while already refreshing do nothing, so onRefresh fires once per refresh.
        if (header == null || refreshing) {
            return;
        }
        refreshing = true;
        // Holds the header open at exactly the limit height during the refresh.
        setHeaderHeight(limitHeight());
        header.onStartAnim();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * 刷新结束，收起头部
     */
    public void finishRefresh() {
        if (header == null) {
            return;
        }
        // Clears the flag even if no refresh was running, so the next pull can start.
        refreshing = false;
        setHeaderHeight(0);
        header.onFinishAnim();
    }

    /**
     * Checks only the first non-header child. It is at its top when it cannot scroll up, i.e.
     * canScrollVertically(-1) is false. With no content the answer is true.
     */
    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return !child.canScrollVertically(-1);
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh it never intercepts, so the content keeps scrolling normally.
        if (header == null || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // downY is kept for onTouchEvent, which measures the whole pull from this point.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the slop counts, and only when the content cannot
                // scroll further up. Otherwise the content keeps the gesture.
                if (ev.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                    header.onPreDrag(headerView);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int limit = limitHeight();
        int max = header.getDragMaxHeight(headerView);
        // Halving gives a resistant feel: a 300 px pull gives a 150 px header. Pushing back above
        // the start clamps to 0.
        int height = (int) Math.max(0, (ev.getY() - downY) / 2);
        // A max of 0 or less means no cap. With max 120, that 150 becomes 120.
        if (max > 0) {
            height = Math.min(height, max);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(height);
                header.onDrag(headerView, height);
                header.onLimitReached(headerView, height >= limit);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A CANCEL never starts a refresh, even past the limit; only a real release does.
                if (height >= limit && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    setHeaderHeight(0);
                }
                return true;
        }
        return true;
    }
}
