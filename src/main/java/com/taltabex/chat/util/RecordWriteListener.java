/*
 * Watches the audio writer for a VoiceRecorder: it marks the recorder written once data arrives
 * and, on close, releases the thread waiting in startRecording.
 */
package com.taltabex.chat.util;

import com.gardenix.audio.WriteListener;

class RecordWriteListener implements WriteListener {

    final VoiceRecorder recorder;

    RecordWriteListener(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onWrite(byte[] buffer) {
        if (!recorder.written) {
            recorder.written = true;
        }
    }

    @Override
    public void onWrite(byte[] buffer, int offset, int length) {
        if (!recorder.written) {
            recorder.written = true;
        }

    }

    @Override
    public void onClose() {
        recorder.notifyWaiters();
        if (recorder.finishListener != null) {
            int recordSecond = recorder.getRecordSeconds();
            // The record time is cast to int, so a value below one second, or 0 from a recorder
            // with no handler, triggers onFinish; longer recordings skip it here.
            if (recordSecond < 1) {
                recorder.finishListener.onFinish();
            }
        }
    }
}
