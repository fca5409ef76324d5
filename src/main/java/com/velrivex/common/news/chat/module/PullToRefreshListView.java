/*
 * ListView that stretches a blank header or footer strip while the user drags past the top or
 * bottom. At the top it can also show a spinner and call a refresh listener. init adds the strips
 * at zero height and registers the list as its own scroll listener. onScroll records the first and
 * last visible positions, and onTouchEvent reads them to decide whether a move starts a pull-down
 * or a pull-up. During a move the strip height follows the finger; on release a scheduled task
 * starts and the pull flag is cleared.
 */
package com.velrivex.common.news.chat.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
    //Handler刷新显示
    @SuppressLint("HandlerLeak")
    Handler handler = new RefreshHandler(this);

    //头部视图
    View headerView;
    //底部视图
    View footerView;

    /**
     * Spinner in the header container. It is visible only while a pull-down is deep enough and
     * refresh is enabled.
     */
    private MessageProgressBar headerProgress;
    private RelativeLayout headerContainer;
    //滚动监听器
    private ScrollCallback scrollListener;
    //下拉刷新监听器
    private RefreshListener refreshListener;

    //当前第一条可见索引
    private int firstVisibleItem;
    //当前最后一条可见索引
    private int lastVisibleItem;
    //当前listview的滚动状态
    private int scrollState;
    //下拉起始坐标
    private int downStartY;
    //上拉起始坐标
    private int upStartY;

    /**
     * 下拉刷新使能
     */
    private boolean refreshEnabled = false;

    private boolean pullingUp;//判断是是否到达最底部，准备实现加载的动作
    private boolean pullingDown;//正在下拉刷新

    //线程池调度器
    ScheduledExecutorService scheduler;

    /**
     * The header and footer flags choose which strips init adds; the attribute constructor enables
     * both.
     */
    public PullToRefreshListView(Context context, boolean header, boolean footer) {
        super(context);
        init(header, footer);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(true, true);
    }

    private void init(boolean header, boolean footer) {
        if (header) {
            // Registers this list as the platform scroll listener, not the ScrollCallback
            // overload, so positions are tracked. With neither header nor footer nothing registers
            // it, and the positions stay 0.
            this.setOnScrollListener(this);
            headerContainer = new RelativeLayout(getContext());
            headerContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            this.addHeaderView(headerContainer);

            headerView = new View(getContext());
            int heightColor = getResources().getColor(R.color.app_bg_color);
            headerView.setBackgroundColor(heightColor);
            // Height 0 keeps the strip invisible until a pull-down gives it a height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 0);
            headerView.setLayoutParams(params);
            headerContainer.addView(headerView);

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.topMargin = CommonUtils.scaleWidth(20);
            // Aligned to the container's bottom, so the spinner stays at the lower edge as the
            // strip grows.
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);

            headerProgress = new MessageProgressBar(getContext());
            headerProgress.setId(R.id.chatpage_emoji_progress);
            headerProgress.setVisibility(GONE);
            headerContainer.addView(headerProgress, rlp);//progressBar
        }

        if (footer) {
            this.setOnScrollListener(this);

            footerView = new View(getContext());
            int footViewColor = getResources().getColor(R.color.app_bg_color);
            footerView.setBackgroundColor(footViewColor);
            // The footer strip also starts at zero height and grows only during a pull-up.
            LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, 0);
            footerView.setLayoutParams(params);
            this.addFooterView(footerView);
        }
    }

    /**
     * 根据下拉滑动的状态改变on或off
     */
    private synchronized void setPullDownState(boolean b) {
        pullingDown = b;
    }

    /**
     * 根据上拉滑动的状态改变on或off
     */
    private synchronized void setPullUpState(boolean b) {
        pullingUp = b;
    }

    /**
     * 判断是是否已下拉，准备实现下滑刷新的动作，下拉头隐藏，或显示
     */
    public boolean isPullingDown() {
        return pullingDown;
    }

    /**
     * 判断是是否已上拉，准备实现加载的动作
     */
    public boolean isPullingUp() {
        return pullingUp;
    }

    //确定上拉还是下拉
    private synchronized void setPullType(int type) {
        // Type 1 marks a pull-down and type 2 a pull-up, and each clears the other flag. Any other
        // value changes nothing.
        switch (type) {
            case 1:
                setPullDownState(true);
                setPullUpState(false);
                break;
            case 2:
                setPullUpState(true);
                setPullDownState(false);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // Holds one past the last visible position. For example, first 10 with 5 visible gives 15,
        // which equals getCount() when the last row, including the footer, is on screen.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;

        if (scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    //当滑动状态改变时调用
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollListener != null)
            scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                break;
            case MotionEvent.ACTION_MOVE://移动
                if (!isPullingDown() && firstVisibleItem == 0 && headerView != null) {//如果没有下拉过，并且当前第一条可见item的索引为0就是第一条
                    // The start Y is taken at the first move event where the top row shows, not at
                    // finger down.
                    downStartY = (int) event.getY();
                    setPullType(1);
                } else if (!isPullingUp() && lastVisibleItem == getCount() && firstVisibleItem != 0) {//如果没有上拉过，并且最后一个item可见
                    // firstVisibleItem != 0 keeps a list that fits on one screen from counting as
                    // a pull-up.
                    upStartY = (int) event.getY();
                    setPullType(2);
                }
                if (isPullingDown() || isPullingUp()) {//拉动中
                    if (isPullingDown()) {
                        int height = 0;
                        int tmp = (int) event.getY() - downStartY;
                        // The finger has moved back above its start, so the pull-down ends and the
                        // strip keeps its last height.
                        if (tmp < 0) {
                            setPullDownState(false);
                            break;
                        }
                        // The strip grows at 35% of finger travel; a 200 px drag gives a 70 px
                        // strip.
                        height = (int) (tmp * 0.35f);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, height);
                        headerView.setLayoutParams(params);
                        headerView.invalidate();

                        // getHeight is the container height from the last layout pass. The spinner
                        // shows once that passes 80 scaled units and refresh is enabled, and is
                        // hidden otherwise.
                        if (headerContainer.getHeight() > CommonUtils.scaleWidth(80) && refreshEnabled) {
                            headerProgress.setVisibility(VISIBLE);
                        } else {
                            headerProgress.setVisibility(GONE);
                        }
                    } else if (isPullingUp()) {
                        int distance = upStartY - (int) event.getY();
                        if (distance < 0) {//向下滑动，距离为负数
                            setPullUpState(false);
                        } else {
                            if (footerView != null) {
                                // Uses the same 35% ratio as the header; dragging up 300 px gives
                                // a 105 px footer.
                                int height = (int) (distance * 0.35f);
                                AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, height);
                                footerView.setLayoutParams(params);
                                footerView.invalidate();
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL://动作取消
            case MotionEvent.ACTION_UP://手指离开屏幕
                if (isPullingDown() || isPullingUp()) {
                    if (isPullingDown()) {
                        // Refresh fires only if the spinner is showing, refresh is enabled and the
                        // container is more than 40 scaled units taller than the spinner.
                        // Otherwise the spinner is hidden.
                        if (headerProgress.getVisibility() == VISIBLE && refreshEnabled && headerContainer.getHeight() - headerProgress.getHeight() > CommonUtils.scaleWidth(40)) {
                            if (null != refreshListener) {
                                refreshListener.onRefresh();
                            }
                        } else {
                            headerProgress.setVisibility(GONE);
                        }
                        // A new single-thread scheduler runs ShowHeaderTask at once and then every
                        // 500000 ns, which is 0.5 ms.
                        scheduler = Executors.newScheduledThreadPool(1);
                        scheduler.scheduleAtFixedRate(new ShowHeaderTask(this), 0, 500000L, TimeUnit.NANOSECONDS);
                        // The flag is true in this branch, so the toggle clears it and the next
                        // move can start a new pull.
                        setPullDownState(!isPullingDown());
                    } else if (isPullingUp()) {
                        // A new scheduler runs ShowFooterTask at once and then every 0.5 ms. The
                        // toggle below then clears the pull-up flag.
                        scheduler = Executors.newScheduledThreadPool(1);
                        scheduler.scheduleAtFixedRate(new ShowFooterTask(this), 0, 500000L, TimeUnit.NANOSECONDS);
                        setPullUpState(!isPullingUp());
                    }
                }
                break;
        }
        // Every event is passed on, so normal ListView scrolling and clicks keep working during a
        // pull.
        return super.onTouchEvent(event);
    }


    /**
     * Recolours whichever strips exist and skips any that were not created.
     */
    public void setHeadandTailViewViewBackgroundColor(int color) {
        if (headerView != null) {
            headerView.setBackgroundColor(color);
        }
        if (footerView != null) {
            footerView.setBackgroundColor(color);
        }
    }

    /**
     * Stores the callback only; the platform listener stays this list, which forwards each scroll
     * event to it.
     */
    public void setOnScrollListener(ScrollCallback callback) {
        scrollListener = callback;
    }

    /**
     * While false, the spinner never shows and onRefresh is never called.
     */
    public void setPullToRefreshEnable(boolean refreshEnable) {
        this.refreshEnabled = refreshEnable;
    }

    public void setPullToRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Needs a list built with a header, because headerProgress is null otherwise.
     */
    public void hideHeaderProgress() {
        headerProgress.setVisibility(GONE);
    }

    //滑动监听回调函数
    public interface ScrollCallback {
        //当滑动状态改变时调用
        void onScrollStateChanged(AbsListView view, int scrollState);

        //滑动时调用
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    //下拉刷新事件的回调函数
    public interface RefreshListener {
        void onRefresh();
    }
}
