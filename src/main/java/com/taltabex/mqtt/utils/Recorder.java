/*
 * Wraps one AudioRecordHandler recording per record() call, running it on its own thread while the
 * calling thread blocks until the recording signals completion. Completion comes from either the
 * task callback or the writer's close; both set mCompleted under mMutex and wake the waiting
 * thread. stop() and cancel() end a running recording from another thread. A stop issued before
 * record() makes the next record() return at once.
 */
package com.taltabex.mqtt.utils;

import com.taltabex.mqtt.entity.MQTTChatMsg;
import com.gardenix.audio.AudioRecordHandler;
import com.gardenix.audio.TaskCallback;
import com.gardenix.audio.WriteListener;

public class Recorder {
    private Object mMutex = new Object();
    private AudioRecordHandler mRecorder = null;
    private boolean mIsCanceled = false;
    /**
     * Set by stop() and cleared by record(), either on entry or after the recording finishes.
     */
    private boolean mStoped = false;
    private MQTTChatMsg mSendingMsg = null;
    private boolean mInitialized = false;
    private boolean mCompleted = false;
    private AudioRecordHandler.OnRecordListener mOnRecordListener;
    private FailCallBack mFailCallBack;

    public void record(String path) {
        // A stop that arrived before this call skips the recording entirely and is used up, so the
        // following record() proceeds normally.
        if (mStoped) {
            mStoped = false;
            return;
        }
        mIsCanceled = false;
        mRecorder = new AudioRecordHandler(path, new TaskCallback() {
            @Override
            public void callback(Object obj) {
                Recorder.this.onComplete();
            }
        });
        mRecorder.setRecordListener(mOnRecordListener);
        mRecorder.setMaxTime(60);
        mRecorder.setWriteListener(new WriteListener() {

            @Override
            public void onWrite(byte[] buf) {
                if (!mInitialized) {
                    mInitialized = true;
                }
            }

            @Override
            public void onWrite(byte[] buf, int offset, int size) {
                if (!mInitialized) {
                    mInitialized = true;
                }
            }

            @Override
            public void onClose() {
                Recorder.this.onComplete();
                // A recording whose record time truncates to 0 in getDuration when the writer
                // closes is reported as a missing permission.
                if(mFailCallBack != null && getDuration()<1){
                    mFailCallBack.onNoPermission();
                }
            }

            @Override
            public void onStart() {
            }
        });

        synchronized (mMutex) {
            // Reset before the thread starts so that a completion from an earlier recording can't
            // release the wait below.
            mCompleted = false;
        }
        new Thread(mRecorder).start();
        mRecorder.setRecording(true);

        // 阻塞直到录音结束
        synchronized (mMutex) {
            try {
                while (!mCompleted) {
                    // Looped so that a spurious wakeup re-checks the flag; an interrupt ends the
                    // wait early, before completion.
                    mMutex.wait();
                }
            } catch (InterruptedException e) {
            }
        }
        mStoped = false;
    }

    public int getDuration() {
        return mRecorder != null ? (int) mRecorder.getRecordTime() : 0;
    }

    public void cancel() {
        mIsCanceled = true;
        stop();
    }

    public boolean isCanceled() {
        return mIsCanceled;
    }

    public void stop() {
        mStoped = true;
        if (mRecorder != null) {
            mRecorder.setRecording(false);
        }
    }

    public MQTTChatMsg getSendingMessage() {
        return mSendingMsg;
    }

    public void setSendingMessage(MQTTChatMsg msg) {
        mSendingMsg = msg;
    }

    public void setOnRecordListener(AudioRecordHandler.OnRecordListener l) {
        mOnRecordListener = l;
        if (mRecorder != null) {
            // Also applied to the current handler so that a listener set mid-recording takes
            // effect; record() applies the stored listener to each new handler.
            mRecorder.setRecordListener(mOnRecordListener);
        }
    }

    /**
     * Can run twice per recording, once from the task callback and once from onClose; setting the
     * flag again makes the second call harmless.
     */
    private void onComplete() {
        synchronized (mMutex) {
            mCompleted = true;
            mMutex.notifyAll();
        }
    }

    public void setFailCallBack(FailCallBack callBack){
        mFailCallBack = callBack;
    }

    public interface FailCallBack{
        void onNoPermission();
    }
}
