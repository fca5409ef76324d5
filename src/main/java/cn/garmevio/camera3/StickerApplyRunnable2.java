/*
 * Posted by StickerResSetter when StickerDrawHelper.setStickerRes returns true. It updates the
 * sticker sound only when flashOn is set, then reports the stored resource with the setter's
 * visible flag. flag is true only when the same positive sticker id was applied again.
 */
package cn.garmevio.camera3;

import cn.garmevio.resource.VideoStickerRes;

/** 贴纸应用 */
class StickerApplyRunnable2 implements Runnable {
    final StickerResSetter owner;
    final VideoStickerRes res;
    final boolean flag;

    StickerApplyRunnable2(final StickerResSetter owner, final VideoStickerRes res,
        final boolean flag) {
        this.owner = owner;
        this.res = res;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (owner.page.flashOn) {
            owner.page.updateStickerSound(res, owner.visible, flag);
        }

        owner.page.onStickerChanged(res, owner.visible);
    }
}
