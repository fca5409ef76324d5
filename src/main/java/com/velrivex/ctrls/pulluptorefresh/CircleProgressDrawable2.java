package com.velrivex.ctrls.pulluptorefresh;

import android.content.Context;

/**
 * The two-colour ring of the yellow-grey theme (circleType 3): the spinning arc in one colour over
 * a ring in the other. width is the width of the layout it is shown in.
 */
public class CircleProgressDrawable2 extends CircleProgressDrawable {
    final int width;

    public CircleProgressDrawable2(Context c, int size, int width) {
        super(c, size);
        this.width = width;
    }

    public void setColors(int arcColor, int ringColor) {
        setColor(arcColor);
        trackPaint.setColor(ringColor);
        invalidateSelf();
    }
}
