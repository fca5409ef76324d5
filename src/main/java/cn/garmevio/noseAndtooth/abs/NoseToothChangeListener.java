/*
 * Reacts to the point-adjustment panel of a nose and tooth page: a toggle shows or hides the
 * makeup view's points, and four buttons end the adjustment. All work goes through fields of the
 * page and static state in FaceTrackCache, and is skipped while page.uiEnabled is false. The left
 * arrow discards edits; the two confirming buttons may first refit the current face's pose and
 * landmarks against the page bitmap, then recompute features. The left arrow and both confirming
 * buttons each clear changePointShowing, set makeUpView mode to -1 and set changePointFinished.
 */
package cn.garmevio.noseAndtooth.abs;

import android.view.View;

import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.makeup.MakeupUIHelper;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.statistics.ResStatTracker;

class NoseToothChangeListener implements MakeupUIHelper.ChangePointFr.ChangeListener {
    final AbsNoseAndToothPage page;

    NoseToothChangeListener(AbsNoseAndToothPage page) {
        this.page = page;
    }

    @Override
    public void onStateChanged(boolean checked, boolean fromUser) {
        // Toggles with fromUser false are ignored; a user toggle only sets pointVisible and
        // redraws.
        if(this.page.uiEnabled == false) return;

        if(fromUser == true) {
            if(checked == true) {
                this.page.makeUpView.pointVisible = true;
                this.page.makeUpView.invalidate();
            }
            else {
                this.page.makeUpView.pointVisible = false;
                this.page.makeUpView.invalidate();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (this.page.uiEnabled != false && this.page.changePointFr != null) {
            // Cancel path: zeroes both nose offset scales, returns the view to nose-tooth face
            // mode, restores the preset points, and asks the page controller to restore only if
            // points were edited.
            if(view == this.page.changePointFr.leftArrow) {
                this.page.changePointShowing = false;
                this.page.makeUpView.snoseOffsetScale = this.page.makeUpView.noseOffsetScale = 0;
                this.page.makeUpView.setFaceModeInNoseTooth();
                this.page.setChangepointUI(false);
                this.page.makeUpView.restorePresetPoints();
                if(this.page.pointsModified) {
                    this.page.pageController.restore();
                    this.page.pointsModified = false;
                }
                this.page.makeUpView.setMode(-1);
                this.page.changePointFinished = true;
            }
            else if (view == this.page.changePointFr.topLeftIcon) {
                // Marks a face as detected, then hands the left arrow view to
                // page.changePointListener as the click.
                FaceTrackCache.faceDetected = true;
                this.page.changePointShowing = false;
                this.page.changePointListener.onClick(this.page.changePointFr.leftArrow);
            }
            else if (view == this.page.changePointFr.rightArrow) {
                // The refit runs only when points were edited and tracking was not both detected
                // and ready; the current face's landmark and pose arrays go to the filter with the
                // page bitmap and are then stored back on that face.
                if((!FaceTrackCache.faceDetected || !FaceTrackCache.ready) && this.page.pointsModified) {
                    FaceTrackCache.ready = true;
                    float[] vertex = FaceTrackCache.faces[this.page.makeUpView.curFaceIndex].getLandmarks();
                    float[] pose = FaceTrackCache.faces[this.page.makeUpView.curFaceIndex].getPose();
                    FaceBeautyFilter.syncShapeFromModel(pose, vertex, this.page.pageController.getBitmap());
                    FaceTrackCache.faces[this.page.makeUpView.curFaceIndex].setPose(pose);
                    FaceTrackCache.faces[this.page.makeUpView.curFaceIndex].setLandmarks(vertex);
                }
                FaceTrackCache.faceDetected = true;
                this.page.changePointShowing = false;
                this.page.makeUpView.snoseOffsetScale = this.page.makeUpView.noseOffsetScale = 0;
                // Features are re-extracted at the bitmap's width and height only when a bitmap is
                // present.
                if(this.page.pageController.getBitmap() != null) {
                    FaceTrackCache.extractFeatures(this.page.pageController.getBitmap().getWidth(), this.page.pageController.getBitmap().getHeight());
                }
                this.page.makeUpView.setFaceModeInNoseTooth();
                this.page.setChangepointUI(false);
                this.page.pointsModified = false;
                this.page.makeUpView.setMode(-1);
                this.page.changePointFinished = true;
            }
            else if (view == this.page.changePointFr.topRightIcon) {
                // Logs a statistics event, then does what the right arrow does, except that the
                // refit adjusts to a template using the context and face index, and preset points
                // are applied and the view redrawn afterwards.
                ResStatTracker.trackEvent(this.page.getContext(), 2131822661);

                if ((!FaceTrackCache.faceDetected || !FaceTrackCache.ready) && this.page.pointsModified) {
                    FaceTrackCache.ready = true;
                    float[] vertex = FaceTrackCache.faces[this.page.makeUpView.curFaceIndex].getLandmarks();
                    float[] pose = FaceTrackCache.faces[this.page.makeUpView.curFaceIndex].getPose();
                    FaceBeautyFilter.adjustShapeToTemplate(this.page.getContext(), this.page.makeUpView.curFaceIndex, pose, vertex, this.page.pageController.getBitmap());
                    FaceTrackCache.faces[this.page.makeUpView.curFaceIndex].setPose(pose);
                    FaceTrackCache.faces[this.page.makeUpView.curFaceIndex].setLandmarks(vertex);
                }
                FaceTrackCache.faceDetected = true;
                this.page.changePointShowing = false;
                this.page.makeUpView.snoseOffsetScale = this.page.makeUpView.noseOffsetScale = 0;
                if(this.page.pageController.getBitmap() != null) {
                    FaceTrackCache.extractFeatures(this.page.pageController.getBitmap().getWidth(), this.page.pageController.getBitmap().getHeight());
                }
                this.page.makeUpView.applyPresetPoints();
                this.page.makeUpView.setFaceModeInNoseTooth();
                this.page.makeUpView.invalidate();
                this.page.setChangepointUI(false);
                this.page.pointsModified = false;
                this.page.makeUpView.setMode(-1);
                this.page.changePointFinished = true;
            }
        }
    }
}
