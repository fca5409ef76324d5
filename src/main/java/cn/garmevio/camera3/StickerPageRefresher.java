/*
 * Posted by StickerResSetter when a sticker is cleared while a shape is pending. It applies the
 * page's pending shape id.
 */
package cn.garmevio.camera3;

/** 贴纸页面刷新 */
class StickerPageRefresher implements Runnable {
    final StickerResSetter owner;

    StickerPageRefresher(final StickerResSetter owner) { this.owner = owner; }

    @Override
    public void run() {
        owner.page.applyPendingShapeId();
    }
}
