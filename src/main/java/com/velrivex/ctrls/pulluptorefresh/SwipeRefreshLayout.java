/*
 * Pull-to-refresh FrameLayout that keeps a header container, holding a text label and a spinner
 * drawable, hidden above the top by a negative topMargin equal to refreshHeight.
 * onInterceptTouchEvent takes the gesture once the finger has moved down more than 6 px while the
 * content cannot scroll up. onTouchEvent then grows the margin through moveRefreshHeader. On
 * release, a margin above 0 starts the refresh and calls the listener; otherwise the header
 * scrolls away and onCancel is called, and completeRefresh hides it again. Animated margin changes
 * come from a Scroller that computeScroll reads on every frame.
 */
package com.velrivex.ctrls.pulluptorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.tianutils.BitmapUtils;

import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

public class SwipeRefreshLayout extends FrameLayout {
    /**
     * When false, onInterceptTouchEvent never takes a gesture and onTouchEvent falls back to
     * FrameLayout handling.
     */
    private boolean   refreshEnabled = true;
    /**
     * While true, a move reaches moveRefreshHeader only when its step is 0 to 5 px downward.
     */
    private boolean   dragLocked     = false;

    /**
     * Raw screen coordinates: downY anchors the 6 px start threshold, and lastY gives the delta
     * for each event.
     */
    private int       downX;
    private int       downY;
    private int       lastX;
    private int       lastY;
    /**
     * Header height, which is also how far the header is hidden above the top.
     */
    private int       refreshHeight  = CommonUtils.scaleBaseWidth(121);

    private Scroller  scroller;


    private FrameLayout refreshContainer;  //刷新布局容器
    private ImageView refreshIcon;
    private TextView  refreshText;

    private OnRefreshListener refreshListener;
    private View contentView;
    private boolean refreshing = false;
    private LoadingDrawableBase refreshDrawable;
    /**
     * Size handed to each spinner drawable that setRefreshStyle builds.
     */
    private int spinnerSize = CommonUtils.scaleBaseWidth(50); //加载中动画的大小

    public void setLoadColor(int color)
    {
        // The two-color drawable first gets the given color twice, then the theme and primary
        // colors whenever a theme color is set; other drawables take a single color.
        if(refreshDrawable instanceof CircleProgressDrawable2)
        {
            ((CircleProgressDrawable2)refreshDrawable).setColors(color, color);
            if(CommonUtils.getThemeColor() != 0){
                if(CommonUtils.getThemeColor() != 0)
                    ((CircleProgressDrawable2)refreshDrawable).setColors(CommonUtils.getThemeColor(), CommonUtils.getPrimaryColor());
            }
        }else
        {
            refreshDrawable.setColor(color);
        }
    }

    public void setLoadingTextColor(int color)
    {
        refreshText.setTextColor(color);
    }

    /**
     * onPull receives each move's delta, not the total pull; onRefresh receives this layout;
     * onCancel follows a release that did not reach refresh.
     */
    public interface OnRefreshListener {
        void onPull(int offsetY);
        void onRefresh(View view);
        void onCancel();
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }
    public SwipeRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        scroller = new Scroller(context);

        //刷新容器
        refreshContainer = new FrameLayout(context);
        // A negative top margin equal to the header's height keeps it fully above the visible area
        // at rest.
        FrameLayout.LayoutParams container_params = new LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight);
        container_params.topMargin = -refreshHeight;
        addView(refreshContainer, container_params);
        //文本
        refreshText = new TextView(context);
        FrameLayout.LayoutParams text_Pparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text_Pparams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        text_Pparams.bottomMargin = CommonUtils.scaleBaseWidth(2);
        refreshText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        refreshText.setTextColor(0xffffffff);
        refreshText.setText("下拉刷新内容");
        refreshContainer.addView(refreshText, text_Pparams);

        //动画
        refreshIcon = new ImageView(context);
        FrameLayout.LayoutParams icon_Pparams = new LayoutParams(CommonUtils.scaleBaseWidth(120), spinnerSize);
        icon_Pparams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        refreshContainer.addView(refreshIcon, icon_Pparams);
        // setRefreshStyle replaces this right away.
        refreshDrawable = new ArcLoadingDrawable(context,CommonUtils.scaleBaseWidth(44));
        setRefreshStyle();
    }

    public boolean getIsRefreshing()
    {
        return refreshing;
    }

    /**
     * 设置刷新控件样式
     */
    public void setRefreshStyle()
    {
        /* Can not change a progress view while it is refreshing */
        setRefreshing(false);
        // The drawable class depends on the global CircleConfig.circleType; the last branch covers
        // every value other than 2, 3, 4, 5 and 8.
        int count = CircleConfig.circleType;
        if(count == 3)
        {//poco黄灰
            BitmapUtils.prepareView(refreshContainer);
            refreshDrawable = new CircleProgressDrawable2(getContext(), spinnerSize, SwipeRefreshLayout.this.getWidth());
            if(CommonUtils.getDefaultColor() != 0)
                ((CircleProgressDrawable2) refreshDrawable).setColors(CommonUtils.getThemeColor(), CommonUtils.getPrimaryColor());
        }
        else if(count == 2)
        {//poco商城
            refreshDrawable = new CircleProgressDrawable(getContext(), spinnerSize);
            if(CommonUtils.getDefaultColor() != 0)
                refreshDrawable.setColor(CommonUtils.getDefaultColor());
        }
        else if(count == 5){
            refreshDrawable = new PmixLoadingDrawable(getContext(),spinnerSize);
        }else if(count == 4){
            refreshDrawable = new InterPhotoLoadingDrawable(getContext(),spinnerSize);
        } else if(count == 8){
            refreshDrawable = new PocoUpLoadingDrawable(getContext(),spinnerSize);
        }else{
            refreshDrawable = new ArcLoadingDrawable(getContext(), spinnerSize);
            if(CommonUtils.getDefaultColor() != 0)
                refreshDrawable.setColor(CommonUtils.getDefaultColor());
        }
        refreshIcon.setImageDrawable(refreshDrawable);
    }

    /**
     * 设置刷新状态
     * @param refreshing
     */
    public void setRefreshing(boolean refreshing) {
        // Only sets the flag and never moves the header; while it is true, onInterceptTouchEvent
        // refuses new pulls.
        this.refreshing = refreshing;
    }


    //如果子View可以滑动，不拦截事件，交给子View处理
    //如果子View不可滑动，判断是否下拉，来决定是否拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // No pull while the content can scroll up, while refresh is switched off, or while a
        // refresh is running.
        if(canChildScrollUp() || !refreshEnabled || refreshing){
            return false;
        }
        int action = ev.getAction();
        // Raw coordinates do not shift when the header moves inside this layout.
        int y = (int) ev.getRawY();
        int x = (int) ev.getRawX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = y - downY;
                //记录移动的距离
                lastY = y;
                lastX = x;
                // 处理刷新，顶部距离的处理
                if (dy > 6 && !canChildScrollUp() && refreshEnabled) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                break;
        }

        return false;
    }

    /**
     * 判断上方有没有Child可以滑动
     * @return
     */
    private boolean canChildScrollUp() {
        // contentView must already have been found by measure or layout, since both branches
        // dereference it.
        if (contentView instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) contentView;
            return absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                    .getTop() < absListView.getPaddingTop());
        } else {
            return contentView.getScrollY() > 0;
        }
    }







    /**
     *找出contentView这个View
     */
    private void ensureContentView() {
        if (contentView != null) return;

        final int childCount = getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The last child that is not the header becomes the content.
                if (child != refreshContainer) {
                    contentView = child;
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ensureContentView();
        // Moves the header to the end of the child list so it draws over the content.
        refreshContainer.bringToFront();
        try {
            // Layout exceptions are printed and the call returns normally.
            super.onLayout(changed, left, top, right, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureContentView();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!refreshEnabled) {
            return super.onTouchEvent(event);
        }

        int y = (int) event.getRawY();
        int x = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Starts the chain of deltas from this point.
                lastY = y;
                lastX = x;
                refreshContainer.setVisibility(VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                int dy_move = y - lastY;
                // With dragLocked false, every move is applied.
                if((dy_move < 6 && dy_move > -1) || !dragLocked){
                    moveRefreshHeader(dy_move);
                }
                // Updated on every event so the next delta is measured from here.
                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onReleaseDrag();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame sets topMargin to the Scroller's y, never below -refreshHeight, and
        // invalidates so computeScroll runs again until the scroll finishes.
        if (scroller.computeScrollOffset()) {
            int value = scroller.getCurrY();
            FrameLayout.LayoutParams params = (LayoutParams) refreshContainer.getLayoutParams();
            params.topMargin = Math.max(value, -refreshHeight);
            refreshContainer.setLayoutParams(params);
            refreshContainer.invalidate();
            invalidate();
        }
    }

    private void moveRefreshHeader(int dy) {
        if(refreshText.getVisibility() == View.INVISIBLE){
            refreshText.setVisibility(View.VISIBLE);
        }
        FrameLayout.LayoutParams params = (LayoutParams) refreshContainer.getLayoutParams();
        if (dy > 0) {
            // Downward steps count at half: from -121 with dy 10 the margin becomes -116, because
            // the compound assignment truncates the float sum to int.
            params.topMargin += dy * 0.5f;
            refreshContainer.setLayoutParams(params);
            invalidate();
        }else {
            // Upward steps count at 0.9: from 20 with dy -3 the sum is 17.3, truncated to 17.
            params.topMargin += dy * 0.9f;
            // Every branch applies the params; only a margin below -refreshHeight is clamped.
            if(params.topMargin < refreshHeight){
                if(params.topMargin < -refreshHeight){
                    params.topMargin = -refreshHeight;
                    refreshContainer.setLayoutParams(params);
                    invalidate();
                }else{
                    refreshContainer.setLayoutParams(params);
                    invalidate();
                }
            }else{
                refreshContainer.setLayoutParams(params);
                invalidate();
            }
        }
        // The drawable is shifted by the raw dy, not by the damped amount.
        refreshDrawable.offsetTopAndBottom(dy);
        if(refreshListener != null) refreshListener.onPull(dy);
    }

    //手指离开屏幕时调用
    private void onReleaseDrag(){
        // A topMargin above 0 means the whole header has come into view; starting from
        // -refreshHeight at half rate, the finger must move down more than twice refreshHeight.
        boolean refresh_succ = ((LayoutParams) refreshContainer.getLayoutParams()).topMargin > 0;
        if (refresh_succ) {
            startRefreshing();
        } else {
            cancelRefresh();
        }
    }

    //开始刷新时调用
    private void startRefreshing() {
        int value = ((LayoutParams) refreshContainer.getLayoutParams()).topMargin;
        // Scrolls the margin from its current value back to 0, so the header rests fully visible
        // during the refresh.
        scroller.startScroll(0, value, 0, 0 - value);
        refreshText.setVisibility(View.INVISIBLE);
        invalidate();
        refreshDrawable.start();
        if (refreshListener != null) {
            // refreshing becomes true only when a listener is set.
            refreshListener.onRefresh(this);
            refreshing = true;
        }
    }

    //手动结束刷新时调用
    public void completeRefresh() {
        FrameLayout.LayoutParams params = (LayoutParams) refreshContainer.getLayoutParams();
        // Snaps the margin to 0 first, so the Scroller always starts from the resting position.
        params.topMargin = 0;
        refreshContainer.setLayoutParams(params);
        // Scrolls to -refreshHeight, hiding the header again.
        scroller.startScroll(0, 0, 0, -refreshHeight);
        invalidate();
        refreshing = false;
        refreshDrawable.stop();
    }

    //取消刷新
    private void cancelRefresh() {
        FrameLayout.LayoutParams params = (LayoutParams) refreshContainer.getLayoutParams();
        int value = params.topMargin;
        // The Scroller starts at twice the current margin and moves by -refreshHeight, and
        // computeScroll clamps at -refreshHeight. For example, with refreshHeight 121 and margin
        // -30 it runs from -60 to -181, which shows as -60 down to -121.
        scroller.startScroll(0, value * 2, 0, -refreshHeight);
        invalidate();
        if(refreshListener != null) refreshListener.onCancel();
    }


}
