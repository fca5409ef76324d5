/*
 * Turns a SenseTime STHumanAction result into one FaceFeatures per reported face. Each face's
 * landmark, extra-point, eyeball-centre and eyeball-contour STPoint arrays become interleaved x,y
 * float arrays, alongside its box and its roll, yaw and pitch. A static pool holds one
 * GestureDetector2 per face slot, sized to the tracker's maximum face count, and face i is handed
 * slot i. buildFaceData shares a static last-seen face count with resetFaceStates: a changed count
 * resets the whole pool, and resetFaceStates(true) zeroes the count so the next non-empty call
 * resets again.
 */
package cn.garmevio.image;

import android.graphics.Rect;

import com.elnenor.tracker.PocoFaceTracker;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STMobile106;
import com.sensetime.stmobile.model.STMobileFaceInfo;
import com.sensetime.stmobile.model.STPoint;

public class FaceDataBuilder {
    /**
     * Sized once at class load; its slots start null and are filled by resetFaceStates.
     * buildFaceData reads faceStates[i] for every face index, so humanAction.faceCount must not
     * exceed this length.
     */
    private static GestureDetector2[] faceStates = new GestureDetector2[PocoFaceTracker.getInstance().getMaxFaceCount()];
    /**
     * Starts at 0, so the first non-empty buildFaceData call always differs from it, resets the
     * pool and fills the null slots before any slot is read.
     */
    private static int faceCount = 0;

    /**
     * Creates a detector in each empty slot and resets the ones already there.
     */
    public static void resetFaceStates(boolean clearCnt) {
        if(clearCnt) faceCount = 0;
        if(faceStates != null && faceStates.length > 0) {
            for(int i = 0; i < faceStates.length; ++i) {
                if(faceStates[i] == null) faceStates[i] = new GestureDetector2();
                else faceStates[i].reset();
            }
        }
    }

    /**
     * Returns null for a null or empty result. Otherwise, a face whose info or 106-point face is
     * null leaves its entry in the array null.
     */
    public static FaceFeatures[] buildFaceData(STHumanAction humanAction, boolean flip, int screenOrientation,
                                               int outputWidth, int outputHeight, int imageWidth, int imageHeight) {
        FaceFeatures[] faces = null;
        if (humanAction == null || humanAction.faceCount <= 0) {
            return null;
        }

        // Any change, for example from 1 face to 2, resets every detector; while the count stays
        // the same, the detectors keep their state between calls.
        if(faceCount != humanAction.faceCount) {
            faceCount = humanAction.faceCount;
            resetFaceStates(false);
        }

        faces = new FaceFeatures[humanAction.faceCount];

        for (int i = 0; i < humanAction.faceCount; ++i) {
            STMobileFaceInfo info = humanAction.getFaceInfos()[i];
            if (info == null) continue;
            STMobile106 stFaceInfo = info.getFace();
            if (stFaceInfo == null) continue;
            float[] landmarkArray = null;
            float[] landmark2Array = null;
            float[] outlineArray = null;
            float[] visibilityArray = null;
            float[] rectangleArray = new float[4];
            float rotateAngle = 0.0f;
            float yaw = 0.0f;
            float pitch = 0.0f;
            if (stFaceInfo != null) {
                STPoint[] landmarks = stFaceInfo.getPointsArray();
                if (landmarks != null && landmarks.length > 0) {
                    // Point j lands at [2j] and [2j+1], so 106 points give 212 floats.
                    landmarkArray = new float[landmarks.length * 2];
                    for (int j = 0; j < landmarks.length; j++) {
                        landmarkArray[j * 2] = landmarks[j].x;
                        landmarkArray[j * 2 + 1] = landmarks[j].y;
                    }
                }

                // 获取人脸矩形框
                Rect drect = stFaceInfo.getRect().convertToRect();
                // The box is stored as left, top, width, height: a Rect of (10,20,110,170) becomes
                // {10,20,100,150}.
                rectangleArray[0] = drect.left;
                rectangleArray[1] = drect.top;
                rectangleArray[2] = drect.width();
                rectangleArray[3] = drect.height();

                rotateAngle = stFaceInfo.getRoll();

                yaw = stFaceInfo.getYaw();
                pitch = stFaceInfo.getPitch();
                // 获取人脸106 visibility
                visibilityArray = stFaceInfo.getVisibilityArray();
            }
            STPoint[] landmarks2 = info.getExtraFacePoints();
            if (landmarks2 != null && landmarks2.length > 0) {
                landmark2Array = new float[landmarks2.length * 2];
                for (int j = 0; j < landmarks2.length; j++) {
                    landmark2Array[j * 2] = landmarks2[j].x;
                    landmark2Array[j * 2 + 1] = landmarks2[j].y;
                }
            }

            // 获取眼球中心点
            STPoint[] eyeball_center = info.getEyeballCenter();
            if (eyeball_center != null && eyeball_center.length > 0) {
                // Eyeball centres fill outlineArray, which is passed to FaceFeatures right after
                // landmark2Array.
                outlineArray = new float[eyeball_center.length * 2];
                for (int j = 0; j < eyeball_center.length; j++) {
                    outlineArray[j * 2] = eyeball_center[j].x;
                    outlineArray[j * 2 + 1] = eyeball_center[j].y;
                }
            }

            // 获取眼球轮廓点
            STPoint[] eyeball_contour = info.getEyeballContour();
            float[] eyeball_contour_array = null;
            if (eyeball_contour != null && eyeball_contour.length > 0) {
                eyeball_contour_array = new float[eyeball_contour.length * 2];
                for (int j = 0; j < eyeball_contour.length; j++) {
                    eyeball_contour_array[j * 2] = eyeball_contour[j].x;
                    eyeball_contour_array[j * 2 + 1] = eyeball_contour[j].y;
                }
            }

            faces[i] = new FaceFeatures(landmarkArray, rectangleArray,
                    visibilityArray, landmark2Array, outlineArray, eyeball_contour_array, pitch, yaw, rotateAngle,
                    flip, screenOrientation, outputWidth, outputHeight,
                    faceStates[i], imageWidth, imageHeight);
        }
        return faces;
    }

}
