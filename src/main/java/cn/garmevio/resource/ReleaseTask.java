/*
 * Runnable that, when run, adds the given sticker ids to the video sticker group repository,
 * skipping -1 and -2; a null or empty array does nothing.
 */
package cn.garmevio.resource;

import java.util.ArrayList;

import cn.garmevio.framework.PocoApplication;

final class ReleaseTask implements Runnable {
    final int[] ids;

    ReleaseTask(int[] ids) {
        this.ids = ids;
    }

    @Override
    public void run() {
        ArrayList<Integer> releaseIds = new ArrayList<Integer>();
        if (ids != null && ids.length > 0) {
            for (int id : ids) {
                // For ids {5, -1, 7} only {5, 7} reach the repository.
                if (id != -2 && id != -1) {
                    releaseIds.add(Integer.valueOf(id));
                }
            }

            int[] values = ResUtils.toIntArray(releaseIds);
            VideoStickerGroupRepo.getInstance().addStickerIds(PocoApplication.create().getContext(), true, values);
        }
    }
}
