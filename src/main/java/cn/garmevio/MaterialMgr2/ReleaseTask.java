package cn.garmevio.MaterialMgr2;

/**
 * Tells the page through its loader that the reload is done; nothing once the loader is cleared.
 */
class ReleaseTask implements Runnable {
    final ThemeLoadTask task;

    ReleaseTask(ThemeLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.listener.page.loader != null) {
            task.listener.page.loader.invokeCallback();
        }
    }
}
