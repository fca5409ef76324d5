/*
 * Records audio to a file on a background AudioRecordHandler thread while the caller of
 * startRecording blocks until recording ends. The lock and the finished flag form the handshake:
 * startRecording clears finished, and notifyWaiters sets it and wakes the waiter. stop and
 * cancelRecording switch recording off from another thread.
 */
package com.taltabex.chat.util;

import com.taltabex.chat.model.ChatMessage;
import com.gardenix.audio.AudioRecordHandler;

public class VoiceRecorder {

    private Object lock = new Object();

    private AudioRecordHandler handler = null;

    /**
     * 是否取消录制
     */
    private boolean cancelled = false;

    /**
     * 调用stop()后，下一次startRecording()将被跳过
     */
    private boolean stopRequested = false;

    private ChatMessage message = null;

    private boolean finished = false;

    /**
     * Package-private so the callback and the write listener can reach it; setting finished under
     * the lock means a wake that comes before the wait is not lost.
     */
    void notifyWaiters() {
        synchronized (lock) {
            finished = true;
            lock.notifyAll();
        }
    }

    boolean written = false;

    OnFinishListener finishListener;


    public void stop() {
        stopRequested = true;
        if (handler != null) {
            handler.setRecording(false);
        }
    }

    public int getRecordSeconds() {
        if (handler != null) {
            // Fractions are cut off by the cast; handler is never cleared, so this keeps reporting
            // the last recording after it ends.
            return (int) handler.getRecordTime();
        } else {
            return 0;
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void startRecording(String filePath) {
        if (stopRequested) {
            stopRequested = false;
            return;
        }
        cancelled = false;
        synchronized (lock) {
            // Cleared before the new handler starts, so a finish left over from an earlier
            // recording cannot end this wait at once.
            finished = false;
        }
        handler = new AudioRecordHandler(filePath, new RecordTaskCallback(this));
        handler.setRecordListener(recordListener);
        handler.setMaxTime(61);
        handler.setWriteListener(new RecordWriteListener(this));

        new Thread(handler).start();
        handler.setRecording(true);

        // 阻塞直到录音结束
        synchronized (lock) {
            try {
                // The loop rechecks finished to cover spurious wakeups; an interrupt ends the wait
                // early.
                while (!finished) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
            }
        }
        // Clears a stop that arrived during this recording so it does not skip the next one.
        stopRequested = false;


    }

    public void cancelRecording() {
        cancelled = true;
        stop();
    }

    private AudioRecordHandler.OnRecordListener recordListener;

    public void setRecordListener(AudioRecordHandler.OnRecordListener recordListener) {
        this.recordListener = recordListener;
        // Also reaches a handler that already exists; otherwise the listener is handed over at the
        // next startRecording.
        if (handler != null) {
            handler.setRecordListener(recordListener);
        }

    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface OnFinishListener {
        void onFinish();
    }

}
