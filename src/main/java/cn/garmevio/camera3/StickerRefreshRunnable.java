/*
 * Posted 100 ms after a face-shape sticker is set while shape data is pending; calls
 * page.hasActiveSticker.
 */
package cn.garmevio.camera3;

class StickerRefreshRunnable implements Runnable {
    final StickerRenderCallback holder;

    StickerRefreshRunnable(StickerRenderCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.page.hasActiveSticker();
    }
}
