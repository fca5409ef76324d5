/*
 * Turns sticker panel events into calls on the owner and its camera page: showing or clearing a
 * sticker, setting the page ratio from an index, refreshing sticker state and hiding the panel.
 * Every page call is skipped while the owner has no page.
 */
package cn.garmevio.camera3;

import cn.garmevio.camera3.control.listener.VideoStickerListener;
import cn.garmevio.resource.VideoStickerRes;

class BottomControlStickerListener implements VideoStickerListener {
    final CameraBottomControlV3 owner;

    BottomControlStickerListener(CameraBottomControlV3 bottomControlV3) {
        owner = bottomControlV3;
    }

    @Override
    public void showSticker(VideoStickerRes res, boolean withClickCount, boolean isPressBackToRestoreShutter, boolean isRestoreImmediately) {
        // The sticker-has-filter flag below is updated only when a page exists. It is false for a
        // null res or one without color filter data. When true, it makes the filter listener
        // accept a new selection of the current filter id.
        if (owner.cameraPage != null) {
            // The page takes the sticker by its id (-1: none), reading a downloaded one's package;
            // its shutter has no back-restore for the flags.
            owner.cameraPage.pickSticker(res != null ? res.m_id : -1);
            //贴纸是否自带滤镜
            owner.stickerHasFilter = res != null && res.mStickerRes != null && res.mStickerRes.getColorFilterRes() != null;
        }
    }

    @Override
    public void clearSticker() {
        // Does nothing outside sticker mode; in shutter mode 256 the recording variant is closed
        // instead.
        if (owner.isStickerMode()) {
            if (owner.shutterMode == 256) {
                owner.closeStickerRecording();
            } else {
                owner.closeSticker();
            }
        }
    }

    @Override
    public void setStickerIndex(int index) {
        if (owner.cameraPage != null) {
            // The index is passed to the page's setRatio unchanged.
            owner.cameraPage.setRatio(index);
        }
    }

    @Override
    public void update() {
        owner.updateStickerState();
    }

    @Override
    public void hideSticker() {
        if (owner.cameraPage != null) {
            // While recording, the page UI is re-enabled, and the panel then stays open because
            // the next check fails.
            if (owner.cameraPage.isRecording()) {
                owner.cameraPage.enableUi();
            }
            // Hides the panel only when the page is neither recording nor locked.
            if (!owner.cameraPage.isRecording()
                    && !owner.cameraPage.isLocked()) {
                owner.hideStickerPanel();
            }
        }
    }
}
