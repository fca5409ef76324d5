/*
 * When clicked while uiEnabled, resets the page to its starting edit state: it clears the face
 * chooser, dismisses and drops the failure dialog, returns to face 0 in both FaceTrackCache and
 * the view, clears all makeup data, and switches to uiMode 101 with panel flag 7.
 */
package cn.garmevio.makeup.makeup2;

import android.view.View;

import cn.garmevio.makeup2.FaceTrackCache;

class ResetClickListener implements View.OnClickListener{
    final MakeupSPage page;
    ResetClickListener(MakeupSPage page){
        this.page=page;
    }

    @Override
    public void onClick(View view) {
        if (page.uiEnabled) {
            if (page.faceChooseView != null) {
                page.faceChooseView.reset();
            }
            if (page.faceFailDlg != null) {
                //重置的同时隐藏检测失败弹框
                page.faceFailDlg.dismiss();
                // With the dialog set to null, MessageHandler's null check skips showing it on
                // later detection failures.
                page.faceFailDlg = null;
            }
            FaceTrackCache.faceIndex = 0;
            page.makeupView.faceIndex = 0;
            page.makeupView.backupPresetPoints();
            //清空所有的画妆数据并重置列表
            page.switchPart(7);
            page.clearMakeupData();
            //进入单点编辑界面
            page.uiMode = 101;
            page.updateUIMode(page.uiMode);
            page.changePointFr.setUIFlag(7);
        }
    }
}
