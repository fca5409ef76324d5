/*
 * Refreshes the record time text with the recorded duration plus the stored offset. On every path
 * it then calls startRecordTimer(1000).
 */
package cn.garmevio.camera3;

/** 录制进度 */
class RecordTimerRunnable implements Runnable {
    final RecordListenerV3 owner;
    final long time;

    RecordTimerRunnable(final RecordListenerV3 page,
        final long time) {
        this.owner = page;
        this.time = time;
    }

    @Override
    public void run() {
        if (owner.page.captureController != null) {
            // For example, getRecordDuration() 4000 with time 500 formats 4500.
            final long duration = owner.page.captureController.getRecordDuration() + time;
            owner.page.bottomControl.setRecordTimeText(owner.page.captureController.formatTime(
                duration));
        }

        // While the page is closing and the capture controller reports the record full, the
        // shutter update is skipped and only the timer is restarted.
        if (owner.page.isClosing && owner.page.captureController != null &&
            owner.page.captureController.isRecordFull()) {
            owner.page.startRecordTimer(1000);
            return;
        }

        owner.page.bottomControl.setShutterEnable(
                16384);
        owner.page.bottomControl.updateShutterState();
        owner.page.startRecordTimer(1000);
    }
}
