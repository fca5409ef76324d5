package com.elnenor.face;

import android.graphics.RectF;

/**
 * A face's key points: points holds x,y pairs (pointCount points), with the face's box and its
 * head angles.
 */
public class FacePoints {
    public float[] points;
    public int pointCount;
    public RectF faceRect;
    public float pitch;
    public float yaw;
    public float roll;

    public float[] getPoints() {
        return points;
    }
}
