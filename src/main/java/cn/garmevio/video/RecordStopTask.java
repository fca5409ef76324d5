/*
 * Stops the manager's recording; unlike the start task, exceptions propagate out.
 */
package cn.garmevio.video;

class RecordStopTask implements Runnable {
    final MyRecordManager manager;

    RecordStopTask(MyRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.stopRecord();
    }
}
