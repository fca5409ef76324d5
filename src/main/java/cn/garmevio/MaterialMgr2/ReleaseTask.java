package cn.garmevio.MaterialMgr2;

/**
 * Releases the page's loader if it is still set, and does nothing once it is null.
 */
class ReleaseTask implements Runnable {
    final ThemeLoadTask task;

    ReleaseTask(ThemeLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.owner.page.loader != null) {
            task.owner.page.loader.release();
        }
    }
}
