/*
 * A TextView whose marquee keeps scrolling without focus.
 */
package com.elnenor.beautymall.views;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.TextView;

/**
 * 不取焦点也一直滚动的跑马灯文字
 */
public class MarqueeText extends TextView {
    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        // TextView runs its marquee only for a focused or selected view, so always reporting focus
        // keeps it running; ellipsize must still be marquee.
        return true;
    }
}
