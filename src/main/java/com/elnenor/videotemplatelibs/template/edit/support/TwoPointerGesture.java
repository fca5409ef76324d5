/*
 * Base for two-pointer gestures. On each update it records the vector from pointer 0 to pointer 1
 * in the reference event (vector1) and in the current event (vector2), so subclasses can compare
 * the two spans.
 */
package com.elnenor.videotemplatelibs.template.edit.support;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoPointerGesture extends BaseTouchHandler {
    protected float vector2Y;
    protected float vector2X;
    protected float vector1Y;
    protected float vector1X;
    private final float edgeSlop;
    private float lastDistance;
    private float lastAngle;

    public TwoPointerGesture(Context context) {
        super(context);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    protected void updateLastEvent(MotionEvent event) {
        super.updateLastEvent(event);
        // If either event has fewer than two pointers or no reference event is set, the exception
        // is printed and the vectors keep whatever was written before the failure.
        try {
            MotionEvent first = firstEvent;
            lastAngle = lastDistance = -1;
            float x0 = first.getX(0);
            float y0 = first.getY(0);
            float x1 = first.getX(1);
            float y1 = first.getY(1);
            // Example: pointers at (100,200) and (300,250) give a vector of (200,50).
            vector1X = x1 - x0;
            vector1Y = y1 - y0;

            x0 = event.getX(0);
            y0 = event.getY(0);
            x1 = event.getX(1);
            y1 = event.getY(1);
            vector2X = x1 - x0;
            vector2Y = y1 - y0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
