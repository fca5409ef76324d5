/*
 * Snapshots and restores the face tracking data that FaceTrackCache holds for the current
 * faceIndex. saveState replaces any earlier snapshot with cloned per-face arrays and the face's
 * pose and landmarks, skipping whatever is absent. restoreState writes the values back into the
 * faceIndex slot and does nothing without a snapshot. The snapshot does not record which face it
 * came from, so saveState must run first and faceIndex must not change in between for the data to
 * return to the same face.
 */
package cn.garmevio.makeup.makeup2;

import cn.garmevio.makeup2.FaceTrackCache;

public class MakeupStateStore {
    /**
     * Null until saveState runs; every call replaces it.
     */
    private StateValues state;

    public void saveState() {
        // A fresh object each time, so any field skipped below stays null and is left untouched on
        // restore.
        state = new StateValues();
        // Both the cache array and the current face's entry must exist; otherwise the field is not
        // captured.
        if (FaceTrackCache.baseFeatures != null && FaceTrackCache.baseFeatures[FaceTrackCache.faceIndex] != null) {
            state.baseFeatures = FaceTrackCache.baseFeatures[FaceTrackCache.faceIndex].clone();
        }
        if (FaceTrackCache.detailFeatures != null && FaceTrackCache.detailFeatures[FaceTrackCache.faceIndex] != null) {
            state.detailFeatures = FaceTrackCache.detailFeatures[FaceTrackCache.faceIndex].clone();
        }
        if (FaceTrackCache.contourFeatures != null && FaceTrackCache.contourFeatures[FaceTrackCache.faceIndex] != null) {
            state.contourFeatures = FaceTrackCache.contourFeatures[FaceTrackCache.faceIndex].clone();
        }
        if (FaceTrackCache.eyeRegions != null && FaceTrackCache.eyeRegions[FaceTrackCache.faceIndex] != null) {
            state.eyeRegions = FaceTrackCache.eyeRegions[FaceTrackCache.faceIndex].clone();
        }
        if (FaceTrackCache.facePoints != null && FaceTrackCache.facePoints[FaceTrackCache.faceIndex] != null) {
            state.facePoints = FaceTrackCache.facePoints[FaceTrackCache.faceIndex].clone();
        }
        if (FaceTrackCache.mouthPoints != null && FaceTrackCache.mouthPoints[FaceTrackCache.faceIndex] != null) {
            state.mouthPoints = FaceTrackCache.mouthPoints[FaceTrackCache.faceIndex].clone();
        }
        if (FaceTrackCache.chinPoints != null && FaceTrackCache.chinPoints[FaceTrackCache.faceIndex] != null) {
            state.chinPoints = FaceTrackCache.chinPoints[FaceTrackCache.faceIndex].clone();
        }
        if (FaceTrackCache.faces != null && FaceTrackCache.faces[FaceTrackCache.faceIndex] != null) {
            // The pose array returned by the face is cloned, so later changes to the face's array
            // leave the snapshot as it was.
            state.pose = FaceTrackCache.faces[FaceTrackCache.faceIndex].getPose().clone();
        }
        if (FaceTrackCache.faces != null && FaceTrackCache.faces[FaceTrackCache.faceIndex] != null) {
            state.landmarks = FaceTrackCache.faces[FaceTrackCache.faceIndex].getLandmarks().clone();
        }
    }

    public void restoreState() {
        //还原FaceTrackCache状态
        if (state == null) {
            return;
        }
        if (state.baseFeatures != null) {
            // A copy of the snapshot array is stored, so repeated restores hand out separate
            // instances.
            FaceTrackCache.baseFeatures[FaceTrackCache.faceIndex] = state.baseFeatures.clone();
        }
        if (state.detailFeatures != null) {
            FaceTrackCache.detailFeatures[FaceTrackCache.faceIndex] = state.detailFeatures.clone();
        }
        if (state.contourFeatures != null) {
            FaceTrackCache.contourFeatures[FaceTrackCache.faceIndex] = state.contourFeatures.clone();
        }
        if (state.eyeRegions != null) {
            FaceTrackCache.eyeRegions[FaceTrackCache.faceIndex] = state.eyeRegions.clone();
        }
        if (state.facePoints != null) {
            FaceTrackCache.facePoints[FaceTrackCache.faceIndex] = state.facePoints.clone();
        }
        if (state.mouthPoints != null) {
            FaceTrackCache.mouthPoints[FaceTrackCache.faceIndex] = state.mouthPoints.clone();
        }
        if (state.chinPoints != null) {
            FaceTrackCache.chinPoints[FaceTrackCache.faceIndex] = state.chinPoints.clone();
        }
        if (state.pose != null) {
            // Unlike the arrays above, pose and landmarks are handed over as the snapshot's own
            // arrays rather than clones.
            FaceTrackCache.faces[FaceTrackCache.faceIndex].setPose(state.pose);
        }
        // Landmarks are written back only when the faces array and the current face entry exist.
        if (state.landmarks != null && FaceTrackCache.faces != null && FaceTrackCache.faces[FaceTrackCache.faceIndex] != null) {
            FaceTrackCache.faces[FaceTrackCache.faceIndex].setLandmarks(state.landmarks);
        }
    }

    /**
     * One copy of each tracked array; a null field means the source was absent when the snapshot
     * was taken.
     */
    private class StateValues {
        private float[] baseFeatures;
        private float[] detailFeatures;
        private float[] contourFeatures;
        private float[] eyeRegions;
        private float[] facePoints;
        private float[] mouthPoints;
        private float[] chinPoints;

        /**
         * Taken from the face object rather than from the per-face cache arrays above.
         */
        private float[] pose;
        private float[] landmarks;
    }
}
