/*
 * Wakes the VoiceRecorder blocked in startRecording when the record handler calls back, ignoring
 * the callback's argument.
 */
package com.taltabex.chat.util;

import com.gardenix.audio.TaskCallback;

class RecordTaskCallback implements TaskCallback {

    final VoiceRecorder recorder;

    RecordTaskCallback(VoiceRecorder recorder) {
        this.recorder = recorder;
    }


    @Override
    public void callback(Object obj) {
        recorder.notifyWaiters();
    }
}
