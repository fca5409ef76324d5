package com.sensetime.stmobile.model;

import android.graphics.Rect;

/**
 * Stand-in for the SenseTime SDK's face box.
 */
public class STRect {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Rect convertToRect() {
        return new Rect(left, top, right, bottom);
    }
}
