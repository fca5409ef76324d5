/*
 * Posted by StickerResSetter when StickerDrawHelper.setStickerRes returns false. It updates the
 * sticker sound only when flashOn is set, then reports page.stickerRes, not the stored resource,
 * as changed.
 */
package cn.garmevio.camera3;

import cn.garmevio.resource.VideoStickerRes;

/** 贴纸资源设置失败时的回调 */
class StickerApplyFallbackRunnable implements Runnable {
    final StickerResSetter owner;
    final VideoStickerRes res;
    final boolean flag;

    StickerApplyFallbackRunnable(final StickerResSetter owner,
        final VideoStickerRes res, final boolean flag) {
        this.owner = owner;
        this.res = res;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (owner.page.flashOn) {
            owner.page.updateStickerSound(res, owner.visible, flag);
        }

        owner.page.onStickerChanged(owner.page.stickerRes, owner.visible);
    }
}
