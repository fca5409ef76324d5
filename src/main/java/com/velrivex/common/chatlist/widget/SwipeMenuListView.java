/*
 * A lazy list whose rows each carry a swipe menu: setAdapter wraps any adapter, and onTouchEvent
 * tracks one gesture at a time. Pixel thresholds decide whether a gesture is a vertical drag or a
 * horizontal swipe. Swipe moves go to the touched row's SwipeMenuLayout through onSwipe, while the
 * list itself gets cancels so it neither scrolls nor highlights. Only one layout is kept in
 * openMenuLayout, and a down on another row while that one is open only closes it.
 * SwipeMenuAdapter2 reads the interpolators when it builds rows.
 */
package com.velrivex.common.chatlist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;

import androidx.core.view.MotionEventCompat;

public class SwipeMenuListView extends LazyListView {

    OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Told when a horizontal swipe starts and when it ends.
     */
    private OnSwipeListener swipeListener;
    SwipeMenuCreator menuCreator;
    /**
     * 触摸状态。
     * <p>
     * 0（空闲），1（滑动），2（拖动），
     */
    private int touchState;
    /**
     * 落点坐标。
     */
    private float downX, downY;
    /**
     * 上一个被触摸的Item位置。
     */
    private int touchPosition;
    /**
     * 当前开启的菜单，同一时刻最多只会开启一个菜单。
     */
    SwipeMenuLayout openMenuLayout;
    /**
     * 垂直滑动阈值。
     * <p>
     * 当手势的垂直位移超过该值时，进入拖动状态，不再开启左右滑动菜单。
     */
    private int verticalSlop = 5;
    /**
     * 水平滑动阈值。
     * <p>
     * 当手势的水平位移超过该值时，进入滑动状态。
     */
    private int horizontalSlop = 3;
    /**
     * Null until set, and passed as is to each SwipeMenuLayout the adapter builds.
     */
    private Interpolator closeInterpolator;
    private Interpolator openInterpolator;
    /**
     * Copied only in setAdapter, so it must be set before the adapter to take effect.
     */
    int topMargin;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Both slops start as dp counts and are converted here. At density 2, 3 dp and 5 dp become
        // 6 and 10 px.
        horizontalSlop = dpToPx(horizontalSlop);
        verticalSlop = dpToPx(verticalSlop);
        touchState = 0;
    }

    public Interpolator getCloseInterpolator() {
        return closeInterpolator;
    }

    public Interpolator getOpenInterpolator() {
        return openInterpolator;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When no layout is tracked, only a down is handled here and every other action goes
        // straight to the list. A down on any SwipeMenuLayout row tracks it, so the rest of that
        // gesture comes through this method.
        if (event.getAction() != MotionEvent.ACTION_DOWN && openMenuLayout == null) {
            return super.onTouchEvent(event);
        }

        MotionEventCompat.getActionMasked(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录上次触摸的项位置。
                int last = touchPosition;
                // 更新落点和触摸位置。
                downX = event.getX();
                downY = event.getY();
                touchState = 0;
                // pointToPosition gives the adapter position under the finger, or -1 off the rows.
                touchPosition = pointToPosition((int) event.getX(), (int) event.getY());
                // 如果该项就是已经开启的项。
                if (touchPosition == last && openMenuLayout != null && openMenuLayout.isOpen()) {
                    // A second down on the row whose menu is open skips the threshold step, so the
                    // user can drag that menu at once. The list never sees this down.
                    touchState = 1;// 设置为滑动状态，等待左右滑动。
                    openMenuLayout.onSwipe(event); // 开启菜单拖动事件。
                    return true;
                }

                // Off the rows pointToPosition gives -1, so getChildAt gets a bad index and
                // returns null. The instanceof check below then clears openMenuLayout.
                View view = getChildAt(touchPosition - getFirstVisiblePosition());
                // 如果已经有地方开启了菜单。
                if (openMenuLayout != null && openMenuLayout.isOpen()) {
                    // A down anywhere else while a menu is open is spent only on closing it.
                    openMenuLayout.smoothCloseMenu();// 关闭该菜单，不再进行别的事件处理。
                    openMenuLayout = null;

                    // A cancelled copy is fed back in. Since openMenuLayout is now null, it goes
                    // straight to the list and clears any pressed state. The copy is recycled
                    // after use, and returning true keeps the real down from the list.
                    MotionEvent obtain = MotionEvent.obtain(event);
                    // 制造一个取消事件，不再响应后续按压、滑动、抬起等动作。
                    obtain.setAction(MotionEvent.ACTION_CANCEL);
                    onTouchEvent(obtain);
                    obtain.recycle();
                    return true;
                }

                // Any SwipeMenuLayout row becomes the tracked layout, even a closed one. Other
                // views, or no row at all, clear it.
                if (view instanceof SwipeMenuLayout) {
                    openMenuLayout = (SwipeMenuLayout) view;
                } else {
                    openMenuLayout = null;
                }
                if (openMenuLayout != null) {
                    openMenuLayout.onSwipe(event); // 开启菜单拖动事件。
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // 计算横向和纵向位移。
                float dy = Math.abs((event.getY() - downY));
                // Both offsets are measured from the down point, so the thresholds apply to total
                // travel, not to each step.
                float dx = Math.abs((event.getX() - downX));
                // 如果当前状态为滑动。
                if (touchState == 1 && openMenuLayout != null) {
                    openMenuLayout.onSwipe(event); // 拖动左右滑动。
                    getSelector().setState(new int[]{0}); // 取消高亮效果。
                    // The list gets a cancel instead of the move, so it neither scrolls nor keeps
                    // a pressed row while a menu is swiped.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(event);
                    return true; // 直接算作处理完毕。
                }

                // 如果当前状态为空闲。
                if (touchState == 0) {
                    // 如果垂直距离超出阈值。
                    if (Math.abs(dy) > verticalSlop) {
                        // Vertical travel is checked first, so a diagonal move past both slops
                        // becomes a drag. For example, dy 12 and dx 20 with slops of 10 and 6 px
                        // gives state 2, and state 2 lasts until the next down.
                        touchState = 2; // 则设为拖动。
                    }
                    // 如果水平距离超出阈值。
                    else if (dx > horizontalSlop) {
                        touchState = 1; // 则设为滑动。
                        if (swipeListener != null) {
                            swipeListener.onSwipeStart(touchPosition);
                        }
                    }
                }
                // In drag state, or while travel is under both slops, moves fall through to the
                // list's normal scrolling.
                break;
            case MotionEvent.ACTION_UP:
                // 如果当前状态为滑动。
                if (touchState == 1 && openMenuLayout != null) {
                    openMenuLayout.onSwipe(event); // 结束拖动左右滑动。
                    if (!openMenuLayout.isOpen()) { // 菜单已完全关闭。
                        touchPosition = -1; // 取消点击位置。
                        openMenuLayout = null; // 取消开启菜单。
                    }
                    // onSwipeEnd gets -1 when the menu ended closed, and the touched row
                    // otherwise.
                    if (swipeListener != null) { // 触发侧滑监听事件。
                        swipeListener.onSwipeEnd(touchPosition);
                    }
                    // As with moves, the list sees a cancel, so the swipe is not also taken as a
                    // row click.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(event);
                    return true; // 直接算作处理完毕。
                }
                // An up outside swipe state reaches the list as a normal click or scroll end.
                // openMenuLayout keeps its value until the next down.
                break;
        }
        // A down reaches the list here after the tracked layout has seen it, so normal press and
        // click handling still begins.
        return super.onTouchEvent(event);
    }

    public void setCloseInterpolator(Interpolator closeInterpolator) {
        this.closeInterpolator = closeInterpolator;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.swipeListener = onSwipeListener;
    }

    public void setOpenInterpolator(Interpolator openInterpolator) {
        this.openInterpolator = openInterpolator;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    private int dpToPx(int dp) {
        // applyDimension multiplies by the display density and the cast truncates, so fractional
        // pixels are dropped.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources()
                .getDisplayMetrics());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter is wrapped. topMargin is copied now, so a later setTopMargin does not
        // reach this wrapper.
        SwipeMenuAdapter2 menuAdapter=new SwipeMenuListAdapter(this,getContext(), adapter);
        menuAdapter.setTopMargin(topMargin);
        super.setAdapter(menuAdapter);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(View v, int position, SwipeMenu2 menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);
        void onSwipeEnd(int position);
    }
}
