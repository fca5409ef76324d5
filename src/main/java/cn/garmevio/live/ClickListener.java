/*
 * Sends taps on the live page's back, sticker, beauty and camera views to the matching LivePage
 * actions, telling the views apart by object identity.
 */
package cn.garmevio.live;

import android.view.View;

import app.camera.control.CameraHandler;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.utils.ScaleTouchListener;

class ClickListener extends ScaleTouchListener {
    final LivePage page;

    ClickListener(LivePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.backBtn) {
            page.onBack();
        } else if (v == page.stickerBtn) {
            page.showStickerPanel(true);
        } else if (v == page.beautyBtn) {
            page.showBeautyPanel(true);
        } else if (v == page.cameraBtn) {
            MyBeautyStat.onClickByRes(2131823051);
            CameraHandler ca = page.getCameraHandler();
            // isCameraBusy blocks further preview restarts while it stays set. frameCount is
            // zeroed before startPreview so counting begins fresh for the new preview.
            if (ca != null && !page.isCameraBusy) {
                page.isCameraBusy = true;
                page.frameCount = 0;
                ca.startPreview();
            }
        }
    }
}
