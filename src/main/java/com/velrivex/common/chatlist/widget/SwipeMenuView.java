/*
 * Lays out one row's menu items side by side, one clickable vertical cell per item, with an
 * optional icon above an optional title. A cell's view id is its item index, and onClick passes
 * that index to the listener together with this view and its menu. Clicks count only while the
 * layout given by setLayout is open, so setLayout must be called before a listener is attached and
 * clicked.
 */
package com.velrivex.common.chatlist.widget;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    private SwipeMenuListView listView;
    private SwipeMenu2 menu;
    private OnSwipeItemClickListener onSwipeItemClickListener;
    private int position;
    private SwipeMenuLayout layout;

    public SwipeMenuView(SwipeMenu2 menu, SwipeMenuListView listView) {
        super(menu.getContext());
        this.listView = listView;
        this.menu = menu;
        int i = 0;
        // Cells are added once, in list order, so index 0 is the leftmost cell and items added to
        // the menu afterwards are not shown.
        for (SwipeMenuItem item : menu.getMenuItems()) {
            addItemView(item, i++);
        }
    }

    /**
     * 增加Item视图。
     */
    private void addItemView(SwipeMenuItem item, int index) {
        // Width comes from the item in pixels, and the height fills the row.
        LayoutParams params = new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT);
        LinearLayout parent = new LinearLayout(getContext());
        // The id is the item index, so three items give ids 0, 1 and 2, which onClick reads back.
        parent.setId(index);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(params);
        parent.setBackgroundDrawable(item.getBackground());
        parent.setOnClickListener(this);
        addView(parent);

        // An item with neither icon nor title still gets an empty clickable cell showing its
        // background.
        if (item.getIcon() != null) {
            parent.addView(createIconView(item));
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            parent.addView(createTitleView(item));
        }
    }

    /**
     * 创建图标视图。
     */
    private ImageView createIconView(SwipeMenuItem item) {
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(item.getIcon());
        return iv;
    }

    /**
     * 创建标题视图。
     */
    private TextView createTitleView(SwipeMenuItem item) {
        TextView tv = new TextView(getContext());
        tv.setText(item.getTitle());
        tv.setGravity(Gravity.CENTER);
        // The size is read as dip, so 14 gives 28 px at density 2.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.getTitleSize());
        tv.setTextColor(item.getTitleColor());
        return tv;
    }

    public OnSwipeItemClickListener getOnSwipeItemClickListener() {
        return onSwipeItemClickListener;
    }

    public int getPosition() {
        return position;
    }

    public SwipeMenu2 getSwipeMenu() {
        return menu;
    }

    @Override
    public void onClick(View v) {
        // Clicks on a menu that is closed, or not fully open, are dropped.
        if (onSwipeItemClickListener != null && layout.isOpen()) {
            onSwipeItemClickListener.onItemClick(this, menu, v.getId());
        }
    }

    public void setLayout(SwipeMenuLayout mLayout) {
        layout = mLayout;
    }

    public void setOnSwipeItemClickListener(
            OnSwipeItemClickListener onSwipeItemClickListener) {
        this.onSwipeItemClickListener = onSwipeItemClickListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu2 menu, int index);
    }
}
