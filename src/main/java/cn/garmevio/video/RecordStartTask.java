/*
 * Starts the manager's recording; any exception is printed and swallowed, so it does not leave
 * run.
 */
package cn.garmevio.video;

class RecordStartTask implements Runnable {
    final MyRecordManager manager;

    RecordStartTask(MyRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            manager.startRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
