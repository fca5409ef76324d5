/*
 * Calls release on the manager, printing any exception instead of letting it escape run.
 */
package cn.garmevio.video;

class RecordReleaseTask implements Runnable {
    final MyRecordManager manager;

    RecordReleaseTask(MyRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            manager.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
