/*
 * Runnable that, when run, removes the given sticker ids from the video sticker group repository
 * using the application context.
 */
package cn.garmevio.resource;

import cn.garmevio.framework.PocoApplication;

final class LoadTask implements Runnable {
    final int[] ids;

    LoadTask(int[] ids) {
        this.ids = ids;
    }

    @Override
    public void run() {
        VideoStickerGroupRepo.getInstance().removeStickerIds(PocoApplication.create().getContext(), true, ids);
    }
}
