package com.elnenor.face;

import android.graphics.RectF;

/**
 * A face's key points: points holds x,y pairs (pointCount points), with the face's box, its
 * head angles and the extra points the tracker gives beside them.
 */
public class FacePoints {
    public float[] points;
    public int pointCount;
    public RectF faceRect;
    public float pitch;
    public float yaw;
    public float roll;
    public float[] extraPoints;

    public float[] getPoints() {
        return points;
    }

    public void setPoints(float[] points) {
        this.points = points;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public RectF getFaceRect() {
        return faceRect;
    }

    public void setFaceRect(RectF faceRect) {
        this.faceRect = faceRect;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public float getRoll() {
        return roll;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public float[] getExtraPoints() {
        return extraPoints;
    }

    public void setExtraPoints(float[] extraPoints) {
        this.extraPoints = extraPoints;
    }
}
