/*
 * Stores a full set of 106 points (212 floats) and lets callers read or write a 43-point subset
 * (86 floats) through the index table, together with an optional 10-value pose. The full array,
 * count, rectangle, angles and extra points are inherited fields, since none of them is declared
 * here. setLandmarks spreads the 43 points into their slots of the 212-float array and
 * getLandmarks gathers the same slots back into a new 86-float array. Pose accessors copy on the
 * way in and out, so callers never share this object's pose array. The copy constructor duplicates
 * every inherited field it reads, so the copy stays separate from the source.
 */
package cn.garmevio.image;

import android.graphics.RectF;

public class FaceLandmarks extends com.elnenor.face.FacePoints {
    /**
     * Each position i is the full-set point for subset point i, e.g. subset point 0 is point 7,
     * stored at floats 14 and 15; the largest entry, 105, reaches float 211, the last slot of a
     * 212-float array.
     */
    private final int[] landmarkIndices = {     //106点0- 42的索引
            7, 16, 25, 33, 35,
            67, 65,
            42, 40,
            68, 70,
            52,
            72, 55, 73,
            61,
            75, 58, 76,
            46, 82,
            49, 83, 84, 85, 86, 87, 88, 89, 90,
            91, 92, 93, 94,
            95,
            97, 98, 99,
            101, 102, 103, 104, 105
    };            //landmarks

    /**
     * Either null or exactly 10 values; setPose ignores arrays of any other length.
     */
    private float[] pose;

    public void setPose(float[] pose) {
        if (pose != null) {
            // Other lengths leave the current pose untouched; an existing array is reused rather
            // than replaced.
            if (pose.length == 10) {
                if (this.pose == null) {
                    this.pose = new float[10];
                }
                System.arraycopy(pose, 0, this.pose, 0, 10);
            }
        }
    }

    public void setLandmarks(float[] landmarks) {
        if (landmarks != null) {
            // Only a full 43-point subset is accepted; full-set points outside the table keep
            // their current values, which are zero in a freshly allocated array.
            if (landmarks.length == 86) {
                if (this.points == null) {
                    this.points = new float[212];
                }
                for (int i = 0; i < landmarks.length / 2; i++) {
                    this.points[landmarkIndices[i] * 2] = landmarks[i * 2];
                    this.points[landmarkIndices[i] * 2 + 1] = landmarks[i * 2 + 1];
                }
            }
        }
    }

    public float[] getPose() {
        if (pose != null) {
            if (pose.length == 10) {
                float[] result = new float[10];
                System.arraycopy(pose, 0, result, 0, 10);
                return result;
            }
        }
        return null;
    }

    public float[] getLandmarks() {
        if (this.points != null) {
            // Arrays shorter than 212 floats return null, so a face with fewer stored points
            // reports no subset at all.
            if (this.points.length >= 212) {
                float[] result = new float[86];
                for (int i = 0; i < 43; i++) {
                    result[i * 2] = this.points[(landmarkIndices[i]) * 2];
                    result[i * 2 + 1] = this.points[landmarkIndices[i] * 2 + 1];
                }
                return result;
            }
        }
        return null;
    }

    public FaceLandmarks(FaceLandmarks src) {
        if (src == null) {
            return;
        }
        float[] pose = src.getPose();       //10
        if (pose != null && pose.length > 0) {
            this.pose = new float[pose.length];
            System.arraycopy(pose, 0, this.pose, 0, pose.length);
        }

        float[] landmarks = src.getPoints();
        if (landmarks != null && landmarks.length > 0) {
            // Keeps the count in step with the copied array: 212 floats gives 106 points.
            this.pointCount = landmarks.length / 2;
            this.points = new float[landmarks.length];
            System.arraycopy(landmarks, 0, this.points, 0, landmarks.length);
        }

        if (src.faceRect != null) this.faceRect = new RectF(src.faceRect);
        this.pitch = src.pitch;
        this.yaw = src.yaw;
        this.roll = src.roll;
        if (src.extraPoints != null) this.extraPoints = src.extraPoints.clone();
    }

    public FaceLandmarks() {
    }
}
