/*
 * Posted 100 ms after a sticker without a face shape is set while a shape is pending; calls
 * setSurfaceCallback.
 */
package cn.garmevio.camera3;

class StickerSyncRunnable implements Runnable {
    final StickerRenderCallback holder;

    StickerSyncRunnable(StickerRenderCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.page.setSurfaceCallback();
    }
}
