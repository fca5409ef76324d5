/*
 * Turns a tracker's per-frame human-action result into PocoFace objects. It flattens each face's
 * landmark, eyeball-centre, eyeball-contour and extra points into interleaved x,y float arrays,
 * and copies the bounding box, pose angles and visibility. Face index i is given slot i of a
 * static PocoFaceActionUtils array sized to the tracker's maximum face count. The whole array is
 * reset whenever the face count differs from the previous frame with faces, so per-face action
 * state carries over only while the count stays the same.
 */
package cn.garmevio.image;

import android.graphics.Rect;

import com.elnenor.tracker.PocoFaceTracker;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STMobile106;
import com.sensetime.stmobile.model.STMobileFaceInfo;
import com.sensetime.stmobile.model.STPoint;

public class FaceDataUtils {

    /**
     * Face count of the last frame that had faces; a frame with none leaves it unchanged.
     */
    private static int lastFaceCount;
    /**
     * Sized once at class load from the tracker singleton; slots stay null until resetFaceAction
     * fills them.
     */
    private static PocoFaceActionUtils[] faceActions= new PocoFaceActionUtils[PocoFaceTracker.getInstance().getMaxFaceCount()];

    /**
     * Passing true also zeroes lastFaceCount, so the next frame with any faces triggers another
     * reset.
     */
    public static void resetFaceAction(boolean initCount) {
        if (initCount) {
            lastFaceCount = 0;
        }
        if (faceActions != null && faceActions.length > 0) {
            for (int i = 0; i < faceActions.length; i++) {
                if (faceActions[i] == null) {
                    faceActions[i] = new PocoFaceActionUtils();
                } else {
                    faceActions[i].resetAll();
                }
            }
        }
    }

    public static PocoFaceInfo STconvert2PocoFaceInfo(int index, STMobileFaceInfo stFaceInfo, int width, int height, boolean cameraMirror) {
        return null;
    }

    /**
     * Returns null when action is null or has no faces. Otherwise it returns an array of length
     * faceCount, in which a slot stays null if that face has no info or no landmark data; width,
     * height, angle, mirror flag and screen size are passed to each PocoFace unchanged.
     */
    public static PocoFace[] STconvert2PocoFace(STHumanAction action, boolean cameraMirror, int width, int height, int angle, int screenWidth, int screenHeight) {
        PocoFace[] pocoFaceInfo = null;
        if (action != null) {
            if (action.faceCount > 0) {
                // For example, going from 2 faces to 1 resets every action slot and creates any
                // that are still null.
                if (lastFaceCount != action.faceCount) {
                    lastFaceCount = action.faceCount;
                    FaceDataUtils.resetFaceAction(false);
                }
                pocoFaceInfo = new PocoFace[action.faceCount];
                for (int i = 0; i < action.faceCount; i++) {
                    STMobileFaceInfo faceInfo = action.getFaceInfos()[i];
                    if (faceInfo != null) {
                        STMobile106 face = faceInfo.getFace();
                        //检测结果，一共106个点
                        if (face != null) {
                            //人脸点
                            float[] facePoints = null;
                            STPoint[] points = face.getPointsArray();
                            if (points != null && points.length > 0) {
                                // Point j goes to indices 2j and 2j+1; a point 3 at (10, 20) gives
                                // [6]=10 and [7]=20.
                                facePoints = new float[points.length * 2];
                                for (int j = 0; j < points.length; j++) {
                                    facePoints[j * 2] = points[j].x;
                                    facePoints[j * 2 + 1] = points[j].y;
                                }
                            }
                            //人脸框
                            float[] faceBoundRect = new float[4];
                            // Stored as left, top, width, height: a Rect(10, 20, 110, 220) becomes
                            // [10, 20, 100, 200].
                            Rect mFaceBoundRect = face.getRect().convertToRect();
                            faceBoundRect[0] = mFaceBoundRect.left;
                            faceBoundRect[1] = mFaceBoundRect.top;
                            faceBoundRect[2] = mFaceBoundRect.width();
                            faceBoundRect[3] = mFaceBoundRect.height();
                            //人脸旋转角度参数
                            float mPitch = face.getPitch();
                            float mRoll = face.getRoll();
                            float mYaw = face.getYaw();
                            //点位可信度
                            float[] mVisibility = face.getVisibilityArray();

                            //眼珠区域
                            float[] mEyeballCenter = null;
                            // The eyeball and extra-point arrays use the same interleaved layout
                            // and stay null when the tracker returns no points.
                            STPoint[] eyeballCenter = faceInfo.getEyeballCenter();
                            if (eyeballCenter != null && eyeballCenter.length > 0) {
                                mEyeballCenter = new float[eyeballCenter.length * 2];
                                for (int j = 0; j < eyeballCenter.length; j++) {
                                    mEyeballCenter[j * 2] = eyeballCenter[j].x;
                                    mEyeballCenter[j * 2 + 1] = eyeballCenter[j].y;
                                }
                            }
                            float[] mEyeballContour = null;
                            STPoint[] eyeballContour = faceInfo.getEyeballContour();
                            if (eyeballContour != null && eyeballContour.length > 0) {
                                mEyeballContour = new float[eyeballContour.length * 2];
                                for (int j = 0; j < eyeballContour.length; j++) {
                                    mEyeballContour[j * 2] = eyeballContour[j].x;
                                    mEyeballContour[j * 2 + 1] = eyeballContour[j].y;
                                }
                            }
                            float[] mExtraFacePoints = null;
                            STPoint[] extraFacePoints = faceInfo.getExtraFacePoints();
                            if (extraFacePoints != null && extraFacePoints.length > 0) {
                                mExtraFacePoints = new float[extraFacePoints.length * 2];
                                for (int j = 0; j < extraFacePoints.length; j++) {
                                    mExtraFacePoints[j * 2] = extraFacePoints[j].x;
                                    mExtraFacePoints[j * 2 + 1] = extraFacePoints[j].y;
                                }
                            }
                            // The constructor takes pitch, yaw, roll in that order, unlike the
                            // pitch, roll, yaw order they are read in above.
                            pocoFaceInfo[i] = new PocoFace(facePoints, faceBoundRect, mVisibility, mExtraFacePoints, mEyeballCenter,
                                    mEyeballContour, mPitch, mYaw, mRoll, cameraMirror, width, height, angle, faceActions[i], screenWidth, screenHeight);
                        }
                    }
                }
            }
        }
        return pocoFaceInfo;
    }
}
