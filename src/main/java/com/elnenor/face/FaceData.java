package com.elnenor.face;

/**
 * One face's data: its key points (landmarks, x,y pairs in 0..1), the actions found on it and the
 * further point and value arrays the tracker gives.
 */
public abstract class FaceData<P extends FacePoints, A extends FaceAction> extends FaceObject {
    public P landmarks;
    public A faceAction;
    public float[] featureValues;
    public float[] originPoints;
    public float[] transformValues;
    public float[] rawValues;
    public float[] extraPoints1;
    public float[] extraPoints2;
    public float[] extraPoints3;

    private float[] points280;

    public P getInfo() {
        return landmarks;
    }

    public float[] getPoints() {
        return landmarks != null ? landmarks.getPoints() : null;
    }

    /**
     * The key points followed by the extra face points (originPoints), or null when either is
     * missing. Kept until refreshFaceData.
     */
    public float[] getPoints280() {
        if (points280 == null) {
            float[] points = getPoints();
            if (points == null || originPoints == null) {
                return null;
            }
            float[] all = new float[points.length + originPoints.length];
            System.arraycopy(points, 0, all, 0, points.length);
            System.arraycopy(originPoints, 0, all, points.length, originPoints.length);
            points280 = all;
        }
        return points280;
    }

    /**
     * Drops what was worked out from the points, after they have changed.
     */
    public void refreshFaceData() {
        points280 = null;
    }

    /**
     * The face as seen in the frame turned by the crop's degrees (90, 180, 270; 0 leaves it):
     * its key points and extra points turned in place within 0..1.
     */
    public FaceData<P, A> crop(int degrees) {
        int turns = ((degrees % 360) + 360) % 360 / 90;
        if (turns != 0) {
            turn(getPoints(), turns);
            turn(originPoints, turns);
            refreshFaceData();
        }
        return this;
    }

    private static void turn(float[] xy, int turns) {
        if (xy == null) {
            return;
        }
        for (int i = 0; i + 1 < xy.length; i += 2) {
            for (int t = 0; t < turns; t++) {
                float x = xy[i];
                xy[i] = 1 - xy[i + 1];
                xy[i + 1] = x;
            }
        }
    }
}
