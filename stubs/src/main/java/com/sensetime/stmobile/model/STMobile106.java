package com.sensetime.stmobile.model;

/**
 * Stand-in for the SenseTime SDK's 106-point face: its points, box, head angles and the
 * visibility of each point.
 */
public class STMobile106 {
    public STRect rect = new STRect();
    public STPoint[] points;
    public float[] visibility;
    public float yaw;
    public float pitch;
    public float roll;

    public STPoint[] getPointsArray() {
        return points;
    }

    public STRect getRect() {
        return rect;
    }

    public float[] getVisibilityArray() {
        return visibility;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRoll() {
        return roll;
    }
}
