/*
 * A horizontally scrolling row that holds the content, sized to the row's width, followed by a
 * strip of menu buttons. A scroll of 0 means closed, and a scroll of the menu's width means fully
 * open. On release it snaps open when scrolled past half the menu, otherwise closed. Clicks on
 * buttons go to the listener given in bind. Only a right menu exists here, so the left-side
 * methods do nothing.
 */
package com.elnenor.beautymall.views.swiprecyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 一行列表项加上它右侧的滑动菜单：内容占满一行，向左滑出菜单，松手时过半就展开，否则收起。
 */
@SuppressLint("ViewConstructor")
public class SwipeMenuLayout extends HorizontalScrollView implements SwipeSwitch {
    private final View content;
    private final LinearLayout menuView;
    private boolean swipeEnabled = true;

    public SwipeMenuLayout(Context context, View content, SwipeMenu rightMenu) {
        super(context);
        this.content = content;
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Content starts at the screen width, so it fills the row before this view's own width is
        // known. onSizeChanged then sets the exact width.
        row.addView(content, new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (SwipeMenuItem item : rightMenu.getMenuItems()) {
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getText());
            if (item.getTextColor() != null) button.setTextColor(item.getTextColor());
            if (item.getTextSize() > 0) button.setTextSize(item.getTextSize());
            if (item.getBackground() != null) button.setBackground(item.getBackground());
            // Each button takes its item's width and the row's full height, so the menu width is
            // the sum of item widths.
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        row.addView(menuView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(row);
    }

    /**
     * 菜单项的点击交给监听者，带上行的位置、菜单项序号和方向
     */
    void bind(final RecyclerView.ViewHolder holder, final OnSwipeMenuItemClickListener listener) {
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final int menuPosition = i;
            menuView.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The adapter position is read at click time, so it follows rows that
                        // moved since binding.
                        listener.onItemClick(SwipeMenuLayout.this, holder.getAdapterPosition(), menuPosition, SwipeMenu.RIGHT_DIRECTION);
                    }
                }
            });
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Makes the content exactly as wide as this view, so at scroll 0 only the content shows.
        // The check skips needless relayouts.
        if (w > 0 && content.getLayoutParams().width != w) {
            content.getLayoutParams().width = w;
            content.requestLayout();
        }
    }

    void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        // Disabling also snaps an open menu shut.
        if (!enabled) smoothCloseMenu();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled it never intercepts, so touches reach the content's own children.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled lets the touch go to other handlers instead of scrolling
        // the row.
        if (!swipeEnabled) return false;
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Example: two 180 px buttons make a 360 px menu. Releasing at scroll 200 (over 180)
            // opens it; releasing at 150 closes it.
            if (getScrollX() > menuView.getWidth() / 2) smoothOpenRightMenu();
            else smoothCloseMenu();
        }
        return handled;
    }

    public boolean isMenuOpen() {
        // Any partial scroll counts as open, not only a fully shown menu.
        return getScrollX() > 0;
    }

    @Override
    public void smoothOpenLeftMenu() {
    }

    @Override
    public void smoothOpenRightMenu() {
        smoothScrollTo(menuView.getWidth(), 0);
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0, 0);
    }

    @Override
    public void smoothCloseMenu(int duration) {
        // The duration is not used; the default scroll animation runs.
        smoothCloseMenu();
    }

    @Override
    public void smoothCloseLeftMenu() {
    }

    @Override
    public void smoothCloseRightMenu() {
        smoothCloseMenu();
    }
}
