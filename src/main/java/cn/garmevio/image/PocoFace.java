/*
 * Holds one tracked face in the AbsFace fields: face info, face action info and extra point
 * arrays. It is built either from raw tracker shape data or by deep-copying another PocoFace. The
 * update methods hand the face to PocoFaceUtils to produce crop-scaled or rotated faces.
 */
package cn.garmevio.image;

import com.elnenor.face.AbsFace;
import com.elnenor.face.FaceActionInfo;
import com.elnenor.face.IFace;
import com.uls.multifacetrackerlib.UlsMultiTracker;

public class PocoFace extends AbsFace {
    public PocoFace() {
        super();
    }

    /**
     * Deep copy: each array is duplicated and new PocoFaceInfo and FaceActionInfo objects are
     * built, so later changes to one face do not reach the other. Null parts, or a null source,
     * stay null.
     */
    public PocoFace(PocoFace face) {
        if (face != null) {
            if (null != face.faceInfo) {
                faceInfo = new PocoFaceInfo(face.faceInfo);
            }
            if (null != face.faceActionInfo) {
                faceActionInfo = new FaceActionInfo(face.faceActionInfo);
            }
            if (null != face.visibilityArray) {
                visibilityArray = new float[face.visibilityArray.length];
                System.arraycopy(face.visibilityArray, 0, visibilityArray, 0, face.visibilityArray.length);
            }
            if (null != face.extraPoints) {
                extraPoints = new float[face.extraPoints.length];
                System.arraycopy(face.extraPoints, 0, extraPoints, 0, face.extraPoints.length);
            }
            if (null != face.eyeBallCenter) {
                eyeBallCenter = new float[face.eyeBallCenter.length];
                System.arraycopy(face.eyeBallCenter, 0, eyeBallCenter, 0, face.eyeBallCenter.length);
            }
            if (null != face.eyeBallCounter) {
                eyeBallCounter = new float[face.eyeBallCounter.length];
                System.arraycopy(face.eyeBallCounter, 0, eyeBallCounter, 0, face.eyeBallCounter.length);
            }
        }

    }

    /**
     * Fills the face only when originSrc has values; otherwise every field keeps its default.
     * Tracker type 1 makes PocoFaceInfo read the make-up points through its landmark index table.
     */
    public PocoFace(float[] originSrc, float[] visibilityArray, float[] extraOriginSrc, float[] extraPoints, float[] eyeBallCenter, float[] eyeBallCounter, float widthTimes, float heightTimes, float degree, boolean hasMirror, int startX, int startY, int arrayOrientation, PocoFaceActionUtils actionUtils, int mirrorWidth, int mirrorHeight) {
        if (null != originSrc && originSrc.length > 0) {
            faceInfo = PocoFaceUtils.getPocoFaceInfo(originSrc, widthTimes, heightTimes, degree, hasMirror, startX, startY, arrayOrientation, mirrorWidth, mirrorHeight);
            if (null != faceInfo) {
                faceInfo.setTrackerType(1);
            }
            this.extraPoints = PocoFaceUtils.getExtraPoints(extraPoints, hasMirror, startX, startY, arrayOrientation, mirrorWidth, mirrorHeight);
            faceActionInfo = PocoFaceUtils.getFaceActionInfo(faceInfo, actionUtils, startX, startY, arrayOrientation, mirrorWidth);
        }
    }

    /**
     * A face that the ULSee tracker holds (index): its points in the tracker's picture (width x
     * height) turned by ori (degrees) to the screen, mirrored for the front camera.
     */
    public PocoFace(UlsMultiTracker tracker, int index, int width, int height, int ori, boolean isFront) {
        // ori / 90 maps 0, 90, 180 and 270 degrees to orientation 0 to 3. Width and height swap
        // for 90 and 270: 640x480 at 90 gives 480 and 640. Scale is 1, rotation 0 and offset (0,
        // 0).
        this(tracker.getShape(index), null, null, null, null, null, 1, 1, 0, isFront, 0, 0, ori / 90, null, ori % 180 == 0 ? width : height, ori % 180 == 0 ? height : width);
    }

    @Override
    public IFace updateFace(float ratio) {
        return PocoFaceUtils.pocoFaceTransferfromCut(this, ratio);
    }

    @Override
    public IFace updateRotateFace(int degree) {
        return PocoFaceUtils.pocoFaceTransferfromRotate(this, degree);
    }

    @Override
    public String toString() {
        // Prints the face's bounds when it has them.
        if (null != this.getRect()) {
            return this.getRect().toString();
        }

        return super.toString();
    }


}
