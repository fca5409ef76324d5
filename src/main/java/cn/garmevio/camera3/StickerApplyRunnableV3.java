/*
 * Like StickerApplyRunnable, but the filter is applied from page.stickerRes as read when this
 * runs, not from the captured sticker; music still uses the captured sticker and needs
 * mMusicLoaded.
 */
package cn.garmevio.camera3;

import cn.garmevio.resource.VideoStickerRes;

class StickerApplyRunnableV3 implements Runnable {
    final StickerRenderCallback owner;
    final VideoStickerRes sticker;
    final boolean forceUpdate;

    StickerApplyRunnableV3(StickerRenderCallback owner, VideoStickerRes sticker, boolean forceUpdate) {
        this.owner = owner;
        this.sticker = sticker;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void run() {
        if (owner.page.mMusicLoaded) {
            CameraPageV3.applyStickerMusic(owner.page, sticker, owner.resetPosition, forceUpdate);
        }
        CameraPageV3.applyStickerFilter(owner.page, owner.page.stickerRes, owner.resetPosition);
    }
}
