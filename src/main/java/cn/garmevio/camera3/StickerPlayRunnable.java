/*
 * Posted by StickerAnimListener for music state 1. It pauses the page's sticker resources on the
 * handler thread.
 */
package cn.garmevio.camera3;

class StickerPlayRunnable implements Runnable {
    final StickerAnimListener owner;

    StickerPlayRunnable(final StickerAnimListener owner) { this.owner = owner; }

    @Override
    public void run() {
        final CameraPageV4 page = owner.page;
        page.pauseStickerRes();
    }
}
