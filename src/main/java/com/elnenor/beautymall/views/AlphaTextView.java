/*
 * A TextView that drops to half opacity while pressed.
 */
package com.elnenor.beautymall.views;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.TextView;

/**
 * 按下时半透明的文字按钮
 */
public class AlphaTextView extends TextView {
    public AlphaTextView(Context context) {
        super(context);
    }

    public AlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Alpha follows the pressed state alone, so any alpha set elsewhere becomes 1 when a press
        // ends.
        setAlpha(pressed ? 0.5f : 1f);
    }
}
