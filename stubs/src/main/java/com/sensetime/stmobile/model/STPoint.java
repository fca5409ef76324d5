package com.sensetime.stmobile.model;

/**
 * Stand-in for the SenseTime SDK's point: x, y in image pixels.
 */
public class STPoint {
    public float x;
    public float y;

    public STPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
