/*
 * When run, calls setSurfaceCallback on the page of the given StickerResSetter.
 */
package cn.garmevio.camera3;

class SurfaceCallbackRunnable implements Runnable {
    final StickerResSetter sticker;

    SurfaceCallbackRunnable(StickerResSetter sticker) {
        this.sticker = sticker;
    }

    @Override
    public void run() {
        sticker.page.setSurfaceCallback();
    }
}
