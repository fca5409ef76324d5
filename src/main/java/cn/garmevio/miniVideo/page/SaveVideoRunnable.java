package cn.garmevio.miniVideo.page;

import cn.garmevio.utils.MediaUtils;

/** Puts the saved copy of the preview's video into the phone's gallery; a failure is told. */
class SaveVideoRunnable implements Runnable {
    final VideoPreviewPage page;
    final String path;

    SaveVideoRunnable(VideoPreviewPage page, String path) {
        this.page = page;
        this.path = path;
    }

    @Override
    public void run() {
        boolean inserted;
        try {
            inserted = MediaUtils.insertVideo(page.getContext(), path) != null;
        } catch (RuntimeException e) {
            inserted = false;
        }
        if (!inserted) {
            page.post(() -> page.showSaveResult(false));
        }
    }
}
