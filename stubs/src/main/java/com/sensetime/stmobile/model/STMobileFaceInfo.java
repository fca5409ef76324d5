package com.sensetime.stmobile.model;

/**
 * Stand-in for the SenseTime SDK's per-face result: the 106-point face, the extra face
 * points and the eyeballs.
 */
public class STMobileFaceInfo {
    public STMobile106 face;
    public STPoint[] extraFacePoints;
    public STPoint[] eyeballCenter;
    public STPoint[] eyeballContour;

    public STMobile106 getFace() {
        return face;
    }

    public STPoint[] getExtraFacePoints() {
        return extraFacePoints;
    }

    public STPoint[] getEyeballCenter() {
        return eyeballCenter;
    }

    public STPoint[] getEyeballContour() {
        return eyeballContour;
    }
}
