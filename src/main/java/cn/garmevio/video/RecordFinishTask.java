/*
 * Finishes a save on the manager: it hides the loading dialog, reports success to both listeners
 * at most once, then marks saving as done.
 */
package cn.garmevio.video;

class RecordFinishTask implements Runnable {
    final MyRecordManager manager;

    RecordFinishTask(MyRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }
        // 回调结果
        if (manager.needCallback) {
            // The flag is cleared before the listeners run, so running this task a second time
            // reports nothing. The timed listener gets the current wall-clock time as its save
            // time.
            manager.needCallback = false;
            if (manager.timedListener != null) {
                manager.timedListener.onSaved(true, manager.recordDuration, manager.videoPath, System.currentTimeMillis());
            }
            if (manager.recordListener != null) {
                manager.recordListener.onFinished(true, manager.recordDuration, manager.videoPath);
            }
        }
        manager.saving = false;
    }
}
