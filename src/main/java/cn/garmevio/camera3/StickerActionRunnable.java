/*
 * Posted by StickerAnimListener.onPlayActionMusic to the page handler. When it runs, it plays the
 * action music for the stored action index.
 */
package cn.garmevio.camera3;

/** 播放贴纸动作 */
class StickerActionRunnable implements Runnable {
    final StickerAnimListener owner;
    final int index;

    StickerActionRunnable(final StickerAnimListener owner,
        final int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.page.playActionMusic(index);
    }
}
