/*
 * Makes a pull-up refresh list act as its own scroll listener. Scroll states are turned into a
 * busy flag that is reported to an OnBusyListener, and every scroll callback is forwarded to one
 * outer listener. Because the public setter only stores that outer listener, the view's own
 * registration is never replaced.
 */
package com.velrivex.common.chatlist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.velrivex.ctrls.PullupRefreshListview;

/**
 * ListView的特定实现：自动根据其所处的滚动状态触发一些操作。
 */
public class LazyListView extends PullupRefreshListview implements AbsListView.OnScrollListener {

    private OnBusyListener busyListener;
    private OnScrollListener scrollListener2;
    /**
     * True while touch-scrolling or flinging, false once idle.
     */
    private boolean busy;

    public LazyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The call goes through super so that the overriding setOnScrollListener below does not
        // just store this view as the outer listener.
        super.setOnScrollListener(this);
    }

    public LazyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    public LazyListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (scrollListener2 != null) {
            scrollListener2.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle clears busy, while touch scroll and fling both set it. Each of these three states
        // notifies the busy listener even when the value is unchanged. Any other state value skips
        // the notification.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                busy = false;
                if (busyListener != null)
                    busyListener.onBusyChanged(busy);
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                busy = true;
                if (busyListener != null)
                    busyListener.onBusyChanged(busy);
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                busy = true;
                if (busyListener != null)
                    busyListener.onBusyChanged(busy);
                break;
        }
        // The outer listener gets every state, after the busy listener has been told.
        if (scrollListener2 != null) {
            scrollListener2.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * 设置忙监听器
     */
    public void setOnBusyListener(OnBusyListener busyListener) {
        this.busyListener = busyListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener scrollListener2) {
        // Only the outer listener is stored; this view stays the list's real listener, so busy
        // tracking keeps working.
        this.scrollListener2 = scrollListener2;
    }

    /**
     * ListView忙状态监听器
     */
    public interface OnBusyListener {
        public void onBusyChanged(boolean busy);
    }

}
