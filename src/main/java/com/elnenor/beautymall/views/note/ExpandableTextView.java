/*
 * A TextView that measures its text on each updateText and, when it needs more than MAX_LINES
 * lines, shows only MAX_LINES until a tap toggles it. The caller passes the expand state in and
 * reads it back with getExpandState, so a recycled row can restore it. Listeners hear each toggle.
 */
package com.elnenor.beautymall.views.note;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;

import android.widget.TextView;

/**
 * 笔记正文：超过 MAX_LINES 行时先收起，点一下展开，再点收起
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;
    private static final int MAX_LINES = 3;

    public interface ExpandStateListener {
        void onExpand(ExpandableTextView expandableTextView);

        void onCollapse(ExpandableTextView expandableTextView);
    }

    private int expandState = STATE_SHRINK;
    private boolean expandable;
    private ExpandStateListener listener;

    public ExpandableTextView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setExpandListener(ExpandStateListener listener) {
        this.listener = listener;
    }

    public int getExpandState() {
        return expandState;
    }

    /**
     * width 是正文可用的宽度，用来算行数；state 是上次的展开状态
     */
    public void updateText(CharSequence text, int width, int state) {
        // Lines are counted with the view's own paint at the given width, raised to at least 1 so
        // a zero or negative width never reaches StaticLayout.
        StaticLayout layout = new StaticLayout(text, getPaint(), Math.max(1, width), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // Four or more lines make the text expandable; three or fewer ignore taps.
        expandable = layout.getLineCount() > MAX_LINES;
        // The state is stored even for short text, but apply ignores it then.
        expandState = state;
        setText(text);
        apply();
    }

    private void apply() {
        setMaxLines(expandable && expandState == STATE_SHRINK ? MAX_LINES : Integer.MAX_VALUE);
    }

    @Override
    public void onClick(View v) {
        if (!expandable) return;
        expandState = expandState == STATE_SHRINK ? STATE_EXPAND : STATE_SHRINK;
        apply();
        // Listeners run after maxLines has already changed.
        if (listener != null) {
            if (expandState == STATE_EXPAND) listener.onExpand(this);
            else listener.onCollapse(this);
        }
    }
}
