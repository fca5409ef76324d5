/*
 * Posted by StickerAnimListener for music state 0. It resumes the page's sticker resources.
 */
package cn.garmevio.camera3;

class StickerSoundRunnable implements Runnable {
    final StickerAnimListener owner;

    StickerSoundRunnable(final StickerAnimListener owner) { this.owner = owner; }

    @Override
    public void run() {
        owner.page.resumeStickerRes();
    }
}
