/*
 * A ViewGroup that lays out one child per adapter item left to right, starting a new row when the
 * next child would pass the width. Children are rebuilt from the adapter on setAdapter and on
 * every data change, with selection seeded from the adapter when it implements PositionChecker.
 * Clicks toggle selection by the checked mode, and after each effective click the listener
 * receives a copy of the selected positions.
 */
package com.elnenor.beautymall.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.elnenor.beautymall.views.listener.OnTagSelectedListener;
import com.elnenor.beautymall.views.tag.PositionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签：按行排开 Adapter 的各项，放不下就换行。选中模式 0 不可选，1 单选，2 多选；
 * 选中变化时回调 OnTagSelectedListener。
 */
public class FlowTagLayout extends ViewGroup {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter adapter;
    private int checkedMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Selected adapter positions in the order picked; they are also child indexes, since children
     * are added in adapter order.
     */
    private final List<Integer> selected = new ArrayList<>();
    private OnTagSelectedListener selectListener;
    /**
     * Any data change rebuilds every tag, which drops click selections.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagCheckedMode(int mode) {
        // Current selections stay; the new rule applies from the next click.
        checkedMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectedListener listener) {
        selectListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter's changes from rebuilding this view; the new adapter
        // must be non-null.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reload();
    }

    private void reload() {
        // Children are created with a null convertView, so no old view is reused.
        removeAllViews();
        // Selection restarts from the adapter's isSelected answers, and the listener is not called
        // for it.
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View child = adapter.getView(i, null, this);
            if (adapter instanceof PositionChecker && ((PositionChecker) adapter).isSelected(i)) {
                selected.add(i);
                child.setSelected(true);
            }
            addView(child);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position, v);
                }
            });
        }
    }

    private void toggle(int position, View view) {
        // In mode 0 a click changes nothing and the listener is not called.
        if (checkedMode == FLOW_TAG_CHECKED_NONE) return;
        // Boxing to Integer makes remove drop the matching value rather than the element at that
        // index.
        Integer key = position;
        if (selected.contains(key)) {
            selected.remove(key);
            view.setSelected(false);
        } else {
            if (checkedMode == FLOW_TAG_CHECKED_SINGLE) {
                // Single mode clears the previous tag first, so at most one stays selected;
                // tapping the selected tag clears it, leaving none.
                for (Integer i : selected) getChildAt(i).setSelected(false);
                selected.clear();
            }
            selected.add(key);
            view.setSelected(true);
        }
        // The copy keeps the listener from altering the internal list.
        if (selectListener != null) selectListener.onItemSelected(this, new ArrayList<>(selected));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x > 0 puts a child wider than the whole width on its own row instead of breaking
            // before it. With width 300 and children 120, 120 and 100 wide, the third starts row
            // two.
            if (x + w > maxWidth && x > 0) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            // In that example the widest row is 240, and with heights 40, 50 and 30 the total
            // height is 50 + 30 = 80.
            width = Math.max(width, x);
            rowHeight = Math.max(rowHeight, h);
        }
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width spec keeps its size; otherwise the widest row's width is used.
        setMeasuredDimension(mode == MeasureSpec.EXACTLY ? maxWidth : width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same break test as onMeasure; given the widest-row width, every measured row still fits
        // and every measured break still triggers, so the rows match.
        int maxWidth = r - l;
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x + w > maxWidth && x > 0) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            // Each child sits at the top of its row; shorter ones are not centred.
            child.layout(x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
