/*
 * Drives recording progress from a CountDownTimer. Each tick turns the elapsed time into a
 * percentage for the listener, and stops the recording on a whole second or at maxDuration.
 * onFinish stops it if the ticks did not.
 */
package cn.garmevio.video;

import android.os.CountDownTimer;

class RecordProgressTimer extends CountDownTimer {
    final MyRecordManager manager;
    private long recordStartTime;

    RecordProgressTimer(MyRecordManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Any other state cancels and clears the manager's timer, so ticks stop once recording
        // leaves this state.
        if (manager.recordState != 3) {
            if (manager.progressTimer != null) {
                manager.progressTimer.cancel();
                manager.progressTimer = null;
            }
            return;
        }
        if (recordStartTime == 0 && manager.recorder != null) {
            // 获取时间基准
            recordStartTime = manager.recorder.getStartTime();
        }
        long cur = 0;
        // Until the recorder reports a start time, elapsed time comes from the countdown itself.
        // For example, maxDuration 10000 with 7500 left gives cur 2500 and progress 25.
        if (recordStartTime == 0) {
            cur = manager.maxDuration - millisUntilFinished;
        } else {
            cur = System.currentTimeMillis() - recordStartTime;
        }
        float progress = (cur * 100f) / manager.maxDuration;
        if (manager.recordListener != null && manager.recordMode != 7) {
            manager.recordListener.onProgress(progress);
        }
        if (manager.stopAtSecond && cur > 900 && manager.maxDuration - cur > 1000) {
            // 接近整秒时停止一次
            long rest = cur % 1000;
            long result = cur / 1000;
            // Stops within 50 ms before the next whole second. For example, cur 1960 gives result
            // 1 and a threshold of 1950, so recording stops once and stopAtSecond is cleared.
            if (rest > 0 && cur >= (result + 1) * 1000 - 50) {
                stopRecording();
                manager.stopAtSecond = false;
            }
        }
        if (progress >= 100f) {
            stopRecording();
        }
    }

    private void stopRecording() {
        // Does nothing until the recorder's start time is known, which leaves stopping to
        // onFinish.
        if (recordStartTime != 0) {
            if (manager.progressTimer != null) {
                manager.progressTimer.cancel();
            }
            manager.finishRecord();
            manager.stopped = true;
        }
    }

    @Override
    public void onFinish() {
        if (manager.recordListener != null) {
            manager.recordListener.onProgress(100f);
        }
        if (!manager.stopped) {
            manager.finishRecord();
            manager.stopped = true;
        }
    }
}
