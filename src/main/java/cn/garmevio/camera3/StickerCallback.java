/*
 * Adapts a CameraPageV4 to RecordController so recording can drive its sticker manager and record
 * state.
 */
package cn.garmevio.camera3;

import cn.garmevio.camera3.control.RecordController;
import cn.garmevio.camera3.mgr.StickerResMgr;
import cn.garmevio.camera3.model.ResourceItem;

class StickerCallback implements RecordController {
    final CameraPageV4 page;

    StickerCallback(CameraPageV4 page) {
        this.page = page;
    }

    @Override
    public void setData(ResourceItem data) {
        // A null item resumes the sticker and marks the sticker resource manager not busy; any
        // other item is applied as background music with the true flag.
        if (data == null) {
            page.resumeSticker();
            StickerResMgr.getInstance().setBusy(false);
        } else {
            CameraPageV4.applyBgm(page, data, true);
        }
    }

    @Override
    public long getDuration() {
        // Reports 0 while no sticker manager exists.
        return page.stickerManager != null ? page.stickerManager.getDuration() : 0;
    }

    @Override
    public void start() {
        page.resumeSticker();
    }

    @Override
    public void stop() {
        page.stopSticker();
    }

    @Override
    public void setProgress(float position, boolean seek) {
        // The seek flag is ignored: any position is sent to seekTo when a manager exists.
        if (page.stickerManager != null) {
            page.stickerManager.seekTo(position);
        }
    }

    @Override
    public void setState(int state) {
        CameraPageV4.updateRecordState(page, state, (int) page.videoDuration);
    }

    @Override
    public long getPosition() {
        return page.videoDuration;
    }
}
