/*
 * Pull-down-to-refresh container. A header FrameLayout holds a status text and an animated loading
 * drawable; it is added first and parked above the top edge by a negative top margin equal to its
 * height. Touch interception hands a downward drag to this view only while the content child
 * cannot scroll up. Each move then shifts the header's top margin. On release the header either
 * animates to margin 0 and the listener's onRefresh is called, or it animates back out of view. A
 * Scroller drives both animations through computeScroll, which writes its current Y into that same
 * top margin, and callers end a refresh with finishRefresh, which hides the header and stops the
 * drawable.
 */
package com.velrivex.common.pulluptorefresh;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;
import android.util.TypedValue;

import cn.garmevio.tianutils.CommonUtils;

import com.velrivex.utils.Utils;
import com.velrivex.ctrls.pulluptorefresh.ArcLoadingDrawable;
import com.velrivex.ctrls.pulluptorefresh.CircleProgressDrawable;
import com.velrivex.ctrls.pulluptorefresh.CircleProgressDrawable2;
import com.velrivex.ctrls.pulluptorefresh.InterPhotoLoadingDrawable;
import com.velrivex.ctrls.pulluptorefresh.LoadingDrawableBase;
import com.velrivex.ctrls.pulluptorefresh.PmixLoadingDrawable;
import com.velrivex.ctrls.pulluptorefresh.PocoUpLoadingDrawable;
import com.garnefen.circle.Community;

public class SwipeRefreshLayout extends FrameLayout {

    /**
     * Current loading animation shown in mLoadingView; setRefreshStyle replaces it, and it is
     * started on refresh and stopped by finishRefresh.
     */
    private LoadingDrawableBase mRefreshDrawable;

    private boolean isRefreshEnabled = true;
    private ImageView mLoadingView;
    private TextView mLoadingText;
    private Scroller scroller;
    private FrameLayout mRefreshView;
    private int mLastX;
    private int mLastY;
    private RefreshListener mRefreshListener;
    private boolean isDragging = false;
    /**
     * Serves as both the header height and the distance the header is hidden above the top. The
     * top margin runs from -refreshTargetTop, which is hidden, upward, and 0 means the header is
     * fully shown.
     */
    private int refreshTargetTop = Utils.getRealPixel(121);
    private boolean isRefreshing = false;
    /**
     * Height of the loading icon and the size passed to each drawable.
     */
    private int mLoadingHeight = Utils.getRealPixel(50);

    public SwipeRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context);
        mRefreshView = new FrameLayout(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshTargetTop);
        // A negative top margin equal to the header height places it entirely above the visible
        // area until a pull moves it down.
        lp.topMargin = -refreshTargetTop;
        addView(mRefreshView, lp);
        mLoadingText = new TextView(context);
        LayoutParams textParms = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textParms.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        textParms.bottomMargin = Utils.getRealPixel(2);
        mLoadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        mLoadingText.setTextColor(Color.WHITE);
        mLoadingText.setText("下拉刷新内容");
        mRefreshView.addView(mLoadingText, textParms);
        mLoadingView = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(Utils.getRealPixel(120), mLoadingHeight);
        iconParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mRefreshView.addView(mLoadingView, iconParams);
        mRefreshDrawable = new ArcLoadingDrawable(context, Utils.getRealPixel(44));

        // Replaces the drawable created just above with the one chosen for the app code.
        setRefreshStyle();
    }

    public void setRefreshStyle(){
        // Clears the refreshing flag, so calling this during a refresh lets new pulls be
        // intercepted again.
        setRefreshing(false);
        // Community.APP_CODE picks the drawable class. Any code not listed falls back to
        // ArcLoadingDrawable.
        if (Community.APP_CODE == 2) {
            CommonUtils.CancelViewGPU(mRefreshView);

            // When this runs from the constructor, before the first layout, getWidth() is 0.
            mRefreshDrawable = new CircleProgressDrawable2(getContext(), mLoadingHeight, getWidth());

            // A skin color of 0 leaves the drawable's own colors in place.
            if (Utils.GetSkinColor() != 0) {
                ((CircleProgressDrawable2) mRefreshDrawable).setColors(Utils.GetSkinColor1(), Utils.GetSkinColor2());
            }
        } else if (Community.APP_CODE == 3) {
            mRefreshDrawable = new CircleProgressDrawable(getContext(), mLoadingHeight);
            if (Utils.GetSkinColor() != 0) {
                mRefreshDrawable.setColor(Utils.GetSkinColor());
            }
        } else if (Community.APP_CODE == 5) {

            mRefreshDrawable = new PmixLoadingDrawable(getContext(), mLoadingHeight);
        } else if (Community.APP_CODE == 4) {
            mRefreshDrawable = new InterPhotoLoadingDrawable(getContext(), mLoadingHeight);
        } else if (Community.APP_CODE == 9) {
            mRefreshDrawable = new PocoUpLoadingDrawable(getContext(), mLoadingHeight);
        } else {
            mRefreshDrawable = new ArcLoadingDrawable(getContext(), mLoadingHeight);
            if (Utils.GetSkinColor() != 0) {
                mRefreshDrawable.setColor(Utils.GetSkinColor());
            }
        }

        mLoadingView.setImageDrawable(mRefreshDrawable);
    }

    public void setLoadColor(int color) {

        // For the two-color drawable the given color holds only while the skin colors are not both
        // set; otherwise the skin pair overrides it straight away.
        if (mRefreshDrawable instanceof CircleProgressDrawable2) {
            ((CircleProgressDrawable2) mRefreshDrawable).setColors(color, color);
            if (Utils.GetSkinColor1() != 0 && Utils.GetSkinColor2() != 0) {
                ((CircleProgressDrawable2) mRefreshDrawable).setColors(Utils.GetSkinColor1(), Utils.GetSkinColor2());
            }
        } else {
            mRefreshDrawable.setColor(color);
        }
    }

    public void setLoadingTextColor(int color) {
        mLoadingText.setTextColor(color);
    }

    private int mInitialMotionX;
    private int mInitialMotionY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The gesture is never taken while the content can still scroll up, while disabled, or
        // during a refresh, so the child keeps its normal scrolling.
        if (canChildScrollUp() || !isRefreshEnabled || isRefreshing) {
            return false;
        }

        final int action = ev.getAction();
        // Raw screen coordinates are used, so the header moving inside this view does not skew the
        // deltas.
        final int y = (int) ev.getRawY();
        final int x = (int) ev.getRawX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = y;
                mInitialMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                final int yDiff = y - mInitialMotionY;
                // Stored so that onTouchEvent, which receives the stream after this move is
                // intercepted, measures its first delta from here rather than from a stale point.
                mLastY = y;
                mLastX = x;
                // Only a downward drag of more than 6 px from the touch-down point starts a pull;
                // upward drags stay with the child.
                if (yDiff>6 && !canChildScrollUp() && isRefreshEnabled){
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isRefreshEnabled) {
            return super.onTouchEvent(event);
        }

        final int y = (int) event.getRawY();
        final int x = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                mLastX = x;
                mRefreshView.setVisibility(VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the previous event, not from the touch-down point.
                int dy = y - mLastY;
                if (dy < 6 && dy > -1 || !isDragging) {
                    doMovement(dy);
                }
                mLastY = y;
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fling();
                break;
        }
        // Consuming every event keeps the rest of the gesture coming here, including the up or
        // cancel that triggers fling.
        return true;
    }

    /**
     * Downward deltas move the header at half the finger speed with no upper bound, and upward
     * deltas move it at 0.9 but never above the hidden position. For example, with
     * refreshTargetTop 121 and a margin of -110, dy -20 gives -128, which is clamped to -121. The
     * drawable is offset by the raw dy, and the listener receives it unchanged.
     */
    private void doMovement(int dy) {
        if (mLoadingText.getVisibility() == INVISIBLE) {
            mLoadingText.setVisibility(VISIBLE);
        }
        LayoutParams lp = (LayoutParams) mRefreshView.getLayoutParams();
        if (dy > 0) {
            lp.topMargin = (int) (lp.topMargin + dy * 0.5f);
            mRefreshView.setLayoutParams(lp);
            invalidate();
        } else {
            int temp = (int) (lp.topMargin + dy * 0.9f);
            if (temp >= refreshTargetTop) {
                lp.topMargin = temp;
                mRefreshView.setLayoutParams(lp);
                invalidate();
            } else if (temp >= -refreshTargetTop) {
                lp.topMargin = temp;
                mRefreshView.setLayoutParams(lp);
                invalidate();
            } else {
                lp.topMargin = -refreshTargetTop;
                mRefreshView.setLayoutParams(lp);
                invalidate();
            }
        }
        mRefreshDrawable.offsetTopAndBottom(dy);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDown(dy);
        }
    }

    /**
     * 手指离开屏幕之后调用 根据不同的位置调用合适的方法 1、刷新 2、返回初始状态
     */
    private void fling() {
        LayoutParams lp = (LayoutParams) mRefreshView.getLayoutParams();
        // A margin above 0 means the header has come fully into view. At half-rate pulling from
        // -121, that takes more than 242 px of finger travel.
        if (lp.topMargin > 0) { // 下拉头部完全显示出来的时候 执行刷新
            refresh();
        } else { // 下拉头部没有显示完成，自动返回
            returnInitState();
        }
    }

    /**
     * 刷新 完全显示刷新头部，开始动画，调用接口等待刷新结束
     */
    private void refresh() {
        LayoutParams lp = (LayoutParams) mRefreshView.getLayoutParams();
        int bottomMargin = lp.topMargin;
        // Animates the margin from its current value to 0, leaving the header fully shown while
        // refreshing; computeScroll applies each step.
        scroller.startScroll(0, bottomMargin, 0, 0 - bottomMargin);

        mLoadingText.setVisibility(INVISIBLE);

        invalidate();
        mRefreshDrawable.start();

        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
            // isRefreshing is set only when a listener exists; without one, later pulls are still
            // intercepted.
            isRefreshing = true;
        }
    }

    public void autoRefresh() {
        refresh();
    }

    public void autoRefresh(boolean isShowAnimator) {
        if (isShowAnimator) {
            refresh();
        } else {
            LayoutParams lp = (LayoutParams) mRefreshView.getLayoutParams();
            // Jumps straight to the fully shown position instead of animating.
            lp.topMargin = 0;
            mRefreshView.setLayoutParams(lp);
            mLoadingText.setVisibility(INVISIBLE);
            invalidate();
            mRefreshDrawable.start();
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
                isRefreshing = true;
            }
        }
    }

    /**
     * 返回初始化状态，没有到达刷新位置放手的时候
     */
    private void returnInitState() {
        LayoutParams lp = (LayoutParams) mRefreshView.getLayoutParams();
        int topMargin = lp.topMargin;
        // The scroll starts at twice the current margin and moves up by refreshTargetTop.
        // computeScroll clamps every step at -refreshTargetTop, so the header ends hidden. For
        // instance, a margin of -60 with a target of 121 runs from -120 to -241, which is shown as
        // -120 settling at -121.
        scroller.startScroll(0, topMargin * 2, 0, -refreshTargetTop);
        invalidate();
        if (mRefreshListener != null) {
            mRefreshListener.onReturnInitState();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Runs on each draw pass while the scroller is active; the invalidate calls keep frames
        // coming until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            int i = scroller.getCurrY();
            LayoutParams lp = (LayoutParams) mRefreshView.getLayoutParams();
            // Clamps at the hidden position so no animation can push the header further up.
            int k = Math.max(i, -refreshTargetTop);
            lp.topMargin = k;
            mRefreshView.setLayoutParams(lp);
            mRefreshView.invalidate();
            invalidate();
        }
    }

    /**
     * True when the content is not at its top. For list views, that means the first visible row is
     * past position 0 or its top sits above the padding; for other views, it means scrollY is
     * positive. mTarget is set by ensureTarget during measure or layout.
     */
    private boolean canChildScrollUp() {
        if (mTarget instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) mTarget;
            return absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                    .getTop() < absListView.getPaddingTop());
        } else {
            return mTarget.getScrollY() > 0;
        }
    }

    private View mTarget; // the content that gets pulled down

    /**
     * Picks the last child that is not the header, so content added after construction, from XML
     * or code, becomes the target. Once set, the target is not re-evaluated.
     */
    private void ensureTarget() {
        if (mTarget != null) {
            return;
        }
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Compared by reference because bringToFront in onLayout changes the header's
                // child index.
                if (child != mRefreshView)
                    mTarget = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        ensureTarget();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ensureTarget();
        // Keeps the header drawn above the content, which is added after it.
        mRefreshView.bringToFront();
        try {
            super.onLayout(changed, left, top, right, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRefreshEnabled(boolean enable) {
        isRefreshEnabled = enable;
    }

    public interface RefreshListener {
        void onRefresh(View view);

        void onPullDown(int distance);

        void onReturnInitState();
    }

    public void setRefreshListener(RefreshListener listener) {
        mRefreshListener = listener;
    }

    public boolean getIsRefreshing() {
        return isRefreshing;
    }
    public void setRefreshing(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
    }
    public void finishRefresh() {
        LayoutParams lp = (LayoutParams) mRefreshView.getLayoutParams();
        lp.topMargin = 0;
        mRefreshView.setLayoutParams(lp);
        // Snaps to fully shown first, so the hide animation always runs from 0 to
        // -refreshTargetTop.
        scroller.startScroll(0, 0, 0, -refreshTargetTop);
        invalidate();

        isRefreshing = false;
        mRefreshDrawable.stop();
    }

}
