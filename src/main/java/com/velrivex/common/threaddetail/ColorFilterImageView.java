/*
 * Overrides drawableStateChanged to put a translucent black filter over the image while the view
 * is pressed and to clear the filter on every other state change.
 */
package com.velrivex.common.threaddetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image darkened while it is pressed.
 */
public class ColorFilterImageView extends ImageView {
    /**
     * Alpha 0x40 is 64 of 255, about a quarter black, laid over the image pixels with SRC_ATOP.
     */
    private static final int PRESSED_COLOR = Color.argb(0x40, 0, 0, 0);

    public ColorFilterImageView(Context context) {
        super(context);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setColorFilter(PRESSED_COLOR, PorterDuff.Mode.SRC_ATOP);
        } else {
            // This clears any color filter, including one set by other code, every time the view
            // is not pressed.
            clearColorFilter();
        }
    }
}
