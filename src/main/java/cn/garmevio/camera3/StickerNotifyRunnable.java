/*
 * When run, calls hasActiveSticker on the page of the given StickerResSetter.
 */
package cn.garmevio.camera3;

class StickerNotifyRunnable implements Runnable {
    final StickerResSetter sticker;

    StickerNotifyRunnable(StickerResSetter sticker) {
        this.sticker = sticker;
    }

    @Override
    public void run() {
        sticker.page.hasActiveSticker();
    }
}
