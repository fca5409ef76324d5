/*
 * Listens to a MakeUpViewEx, and only face selection does any work; every other callback is empty.
 * Picking face i narrows the page's selectedFaces to that one landmark set. An unchecked face then
 * starts a face check, while a checked face has the currently selected item applied again if that
 * item is ready.
 */
package cn.garmevio.gufeng;

import android.graphics.Bitmap;

import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.view.beauty.MakeUpViewEx;

class FaceAdjustListener implements MakeUpViewEx.MakeUpListener {
    final GuFengFacePage page;
    FaceAdjustListener(GuFengFacePage page) {
        this.page = page;
    }

    @Override
    public void onResetView() {

    }

    @Override
    public void onTouchStart() {

    }

    @Override
    public void onTouchEnd() {

    }

    @Override
    public void onScaleStart() {

    }

    @Override
    public void onScaleEnd() {

    }

    @Override
    public void onDragStart() {

    }

    @Override
    public void onDragEnd() {

    }

    @Override
    public void onSaveBitmap(Bitmap saveBmp, float progress, float localProgress) {

    }

    @Override
    public void onSelectFace(int i) {

        this.page.selectedFaces = new FaceLandmarks[1];
        this.page.selectedFaces[0] = this.page.faces[i];
        // faces and faceChecked are indexed in parallel by i; for an unchecked face only
        // startFaceCheck runs and no effect is applied here.
        if (!page.faceChecked[i]) {
            this.page.startFaceCheck();
        } else {
            if (this.page.isItemReady(page.selectedIndex)) {
            } else {
                this.page.showItemNotReady();
                // If the current item is not ready, the user is told and the effect is left as it
                // was.
                return;
            }
            this.page.updateEffect(true);
            this.page.applyItem(page.selectedIndex);
        }
    }

    @Override
    public void onErasable(boolean erasable) {

    }

    @Override
    public void onChangeable(boolean changeable) {

    }

    @Override
    public void onLightable(boolean lightable) {

    }
}
