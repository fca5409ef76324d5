/*
 * Reacts to events from the makeup view by updating shared page state. Touch edits mark
 * makeupEdited, undo toggles undoState, and picking a face enables the UI and writes the face
 * index into both the view and FaceTrackCache. The five part-changed callbacks do nothing.
 * onItemSelected also drives the button animations and the style list, deferring the list
 * selection through DelayedSelectRunnable while the list is still showing.
 */
package cn.garmevio.makeup.makeup2;

import android.graphics.Bitmap;
import android.view.View;

import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.view.beauty.MakeUpViewEx;

class MakeUpViewCallback implements MakeUpViewEx.MakeUpListener{
    final MakeupSPage page;
    MakeUpViewCallback(MakeupSPage page){
        this.page=page;
    }


    @Override
    public void onEyebrowChanged(boolean left) {

    }

    @Override
    public void onLipChanged() {

    }

    @Override
    public void onEyeChanged(boolean left) {

    }

    @Override
    public void onFoundationChanged() {

    }

    @Override
    public void onCheekChanged(boolean left) {

    }

    //点击选择的图片及坐标
    @Override
    public void applyBitmap(Bitmap cur, float x, float y) {
        if (page.changePointFr != null && page.changePointFr.subWindow != null) {
            // The touch coordinates are truncated to ints before the sub-window is updated, and
            // nothing happens when the panel or its sub-window is absent.
            page.changePointFr.subWindow.updateImage(cur, (int) x, (int) y);
        }
    }

    //触摸开始时
    @Override
    public void onEditStart() {
        page.makeupEdited = true;
    }

    //触摸结束时
    @Override
    public void onEditEnd() {
        page.makeupEdited = true;
    }

    @Override
    public void onTouchEnd() {
        // A touch end only acts when undoState is true: it flips the flag to false and pushes that
        // to the page, so a new stroke clears a pending undo.
        if (page.undoState) {
            page.undoState = !page.undoState;
            page.setUndoState(page.undoState);
        }
    }

    @Override
    public void onUndo() {
        // Turning undo on first switches compare off, so the two are not active together. Turning
        // undo off leaves comparing as it is.
        if (!page.undoState) {
            //撤销需先关掉对比
            if (page.comparing) {
                page.comparing = !page.comparing;
                page.showCompare(page.comparing);
            }
        }
        page.undoState = !page.undoState;
        page.setUndoState(page.undoState);
    }

    @Override
    public void onItemSelected(int index) {
        if (page.makeupView != null) {
            page.uiEnabled = true;
            page.faceSelected = true;
            page.makeupView.faceIndex = index;
            // Both indexes must agree, because MakeupStore reads and writes every per-face slot
            // through FaceTrackCache.faceIndex.
            FaceTrackCache.faceIndex = index;
            page.makeupView.setMode(-1);
            page.onFaceSelected();

            page.bottomFr.setVisibility(View.VISIBLE);

            if (page.resultBmp != null || page.lastBmp != null) {
                page.animateView(page.topBtnFr, false);
            }
            page.animateView(page.faceChooseView, false);
            // The change-face button is only animated when more than one face was detected.
            if (FaceTrackCache.faces.length > 1) {//多人才有切换人物按钮
                page.animateView(page.changeFaceBtn, false);
            }

            page.resetBtnState();//重置按钮状态

            if (page.styleList.isShowing()) {//当前有正在显示的美妆风格选择
                page.styleList.hide();//先隐藏，300ms后再选中
                // The runnable reads groupIndexes when it runs, so it picks up any change made to
                // the store during the 300 ms delay.
                page.postDelayed(new DelayedSelectRunnable(this,index),300L);
            } else {
                // groupIndexes holds -1 for a face with no style chosen, which maps to selectNone.
                if (page.makeupStore.groupIndexes[index] != -1) {
                    page.styleList.selectItem(page.makeupStore.groupIndexes[index]);
                } else {
                    page.styleList.selectNone();
                }
            }
        }
    }

    @Override
    public void onRestore() {
        // PointChangeListener sets needRestoreBtns when entering uiMode 103. The buttons are
        // re-animated once, and then the flag is cleared so later restores do nothing.
        if (page.needRestoreBtns) {
            page.animateView(page.faceChooseView, false);
            if (page.changeFaceBtn != null && FaceTrackCache.faces != null && FaceTrackCache.faces.length > 1) {
                page.animateView(page.changeFaceBtn, false);
            }
            page.needRestoreBtns = false;
        }
    }
}
