/*
 * Posted at once when the sticker is cleared and a shape is pending; calls the page's
 * setSurfaceCallback.
 */
package cn.garmevio.camera3;

class StickerWaitRunnable implements Runnable {
    final StickerRenderCallback holder;

    StickerWaitRunnable(StickerRenderCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.page.setSurfaceCallback();
    }
}
