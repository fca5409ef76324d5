/*
 * Handles the point-editing panel. A toggle switches the makeup view's selectMode, and clicks on
 * the panel's arrows, icons and five part titles change uiMode, reset the view's selection or
 * switch the edited part. Both callbacks act only while page.uiEnabled is true, and the toggle
 * also needs the change to come from the user. When the face was not detected or the cache is not
 * ready, the topRightIcon path fits the current face's pose and landmarks to a template, stores
 * them back in FaceTrackCache and re-extracts features using the original bitmap's size.
 */
package cn.garmevio.makeup.makeup2;

import android.view.View;

import cn.garmevio.makeup.MakeupUIHelper;
import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.makeup2.FaceTrackCache;

class PointChangeListener implements MakeupUIHelper.ChangePointFr.ChangeListener{
    final MakeupSPage page;
    PointChangeListener(MakeupSPage page){
        this.page=page;
    }

    @Override
    public void onStateChanged(boolean isChecked, boolean fromUser) {
        // Changes not made by the user, where fromUser is false, are ignored.
        if (page.uiEnabled && fromUser) {
            if (isChecked) {//显示对比文字
                page.makeupView.selectMode=true;
                page.makeupView.invalidate();
            } else {//隐藏对比文字
                page.makeupView.selectMode=false;
                page.makeupView.invalidate();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (page.uiEnabled) {
            if (page.changePointFr != null) {
                if (v == page.changePointFr.leftArrow) {//进入多点编辑界面
                    // Both arrows enter uiMode 103, clear the view's selection and force a redraw.
                    // Only leftArrow backs up the preset points, and only rightArrow re-applies
                    // makeup after an edit. Both set needRestoreBtns for
                    // MakeUpViewCallback.onRestore.
                    page.uiMode = 103;
                    page.updateUIMode(page.uiMode);
                    page.makeupView.selectedItems.clear();
                    page.makeupView.needsRefresh=true;
                    page.makeupView.invalidate();
                    page.makeupView.backupPresetPoints();
                    page.needRestoreBtns=true;
                } else if (v == page.changePointFr.rightArrow) {
                    //进入多点编辑界面
                    page.uiMode = 103;
                    page.updateUIMode(page.uiMode);
                    page.makeupView.selectedItems.clear();
                    page.makeupView.needsRefresh=true;
                    page.makeupView.invalidate();
                    if (page.makeupEdited) {
                        page.refreshMakeup();
                    }
                    page.needRestoreBtns=true;
                } else if (v == page.changePointFr.topLeftIcon) {
                    // This marks the face as detected, then reuses the leftArrow branch through
                    // the page's listener before refreshing the panel and buttons.
                    FaceTrackCache.faceDetected = true;
                    page.changePointListener.onClick(page.changePointFr.leftArrow);
                    page.showChangePointFr();
                    page.resetBtnState();
                } else if (v == page.changePointFr.topRightIcon) {
                    //进入多点编辑界面
                    page.uiMode = 103;
                    page.updateUIMode(page.uiMode);
                    page.makeupView.selectedItems.clear();
                    page.makeupView.needsRefresh=true;
                    page.makeupView.invalidate();
                    // The template fit runs only while the face is undetected or the cache is not
                    // ready. ready is set at once and faceDetected at the end, so later clicks
                    // skip it.
                    if (!FaceTrackCache.faceDetected || !FaceTrackCache.ready) {
                        FaceTrackCache.ready = true;
                        // These arrays are passed to adjustShapeToTemplate and then stored back on
                        // the current face with setPose and setLandmarks.
                        float[] lm = FaceTrackCache.faces[page.makeupView.faceIndex].getLandmarks();
                        float[] pose = FaceTrackCache.faces[page.makeupView.faceIndex].getPose();

                        FaceBeautyFilter.adjustShapeToTemplate(page.getContext(), page.makeupView.faceIndex, pose, lm, page.orgBmp);
                        FaceTrackCache.faces[page.makeupView.faceIndex].setPose(pose);
                        FaceTrackCache.faces[page.makeupView.faceIndex].setLandmarks(lm);
                        //重新提取特征
                        if (page.orgBmp != null && !page.orgBmp.isRecycled()) {
                            // Features are re-extracted only when the original bitmap exists and
                            // is not recycled. Otherwise pose and landmarks are updated without
                            // it.
                            FaceTrackCache.extractFeatures(page.orgBmp.getWidth(), page.orgBmp.getHeight());
                        }
                        FaceTrackCache.faceDetected = true;
                    }
                    page.showChangePointFr();
                    page.resetBtnState();
                } else if (v == page.changePointFr.titleFirst) {//局部按钮点击事件，下面同样
                    // The five titles map to parts 0, 1, 3, 4 and 5. Each index goes to both
                    // switchPart and setUIFlag so the list and the panel stay in step.
                    page.switchPart(0);
                    page.changePointFr.setUIFlag(0);
                } else if (v == page.changePointFr.titleSecond) {
                    page.switchPart(1);
                    page.changePointFr.setUIFlag(1);
                } else if (v == page.changePointFr.titleThird) {
                    page.switchPart(3);
                    page.changePointFr.setUIFlag(3);
                } else if (v == page.changePointFr.titleFourth) {
                    page.switchPart(4);
                    page.changePointFr.setUIFlag(4);
                } else if (v == page.changePointFr.titleFifth) {
                    page.switchPart(5);
                    page.changePointFr.setUIFlag(5);
                }
            }
        }
    }

}
