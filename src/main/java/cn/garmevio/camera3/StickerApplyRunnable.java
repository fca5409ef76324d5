/*
 * Posted by StickerRenderCallback to the page handler. It applies the captured sticker's music
 * only when music is loaded, then always its filter; both use the callback's resetPosition, and
 * music also uses forceUpdate.
 */
package cn.garmevio.camera3;

import cn.garmevio.resource.VideoStickerRes;

class StickerApplyRunnable implements Runnable {
    final StickerRenderCallback owner;
    final VideoStickerRes sticker;
    final boolean forceUpdate;

    StickerApplyRunnable(StickerRenderCallback owner, VideoStickerRes sticker, boolean forceUpdate) {
        this.owner = owner;
        this.sticker = sticker;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void run() {
        if (owner.page.mMusicLoaded) {
            CameraPageV3.applyStickerMusic(owner.page, sticker, owner.resetPosition, forceUpdate);
        }
        CameraPageV3.applyStickerFilter(owner.page, sticker, owner.resetPosition);
    }
}
