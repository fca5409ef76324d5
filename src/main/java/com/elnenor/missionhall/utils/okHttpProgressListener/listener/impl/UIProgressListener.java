/*
 * Turns upload progress reports into handler messages: START once, UPDATE for each report and
 * FINISH when a report is done, each carrying a ProgressModel. mHandler's overrides route these
 * messages to onUIStart, onUIProgress and onUIFinish. Subclasses must implement onUIProgress; the
 * other two hooks do nothing unless overridden.
 */
package com.elnenor.missionhall.utils.okHttpProgressListener.listener.impl;

import android.os.Message;

import com.elnenor.missionhall.utils.okHttpProgressListener.listener.ProgressListener;
import com.elnenor.missionhall.utils.okHttpProgressListener.listener.impl.handler.ProgressHandler;
import com.elnenor.missionhall.utils.okHttpProgressListener.listener.impl.model.ProgressModel;

/**
 * A ProgressListener whose hooks run on the main thread: onUIStart at the first report,
 * onUIProgress at each one, onUIFinish when done.
 */
public abstract class UIProgressListener implements ProgressListener {
    /**
     * Becomes true at the first report and is never cleared, so one instance sends START only
     * once, even across several uploads.
     */
    private boolean isFirst = false;

    private final ProgressHandler mHandler = new ProgressHandler(this) {
        @Override
        public void start(UIProgressListener listener, long currentBytes, long contentLength, boolean done) {
            listener.onUIStart(currentBytes, contentLength, done);
        }

        @Override
        public void progress(UIProgressListener listener, long currentBytes, long contentLength, boolean done) {
            listener.onUIProgress(currentBytes, contentLength, done);
        }

        @Override
        public void finish(UIProgressListener listener, long currentBytes, long contentLength, boolean done) {
            listener.onUIFinish(currentBytes, contentLength, done);
        }
    };

    @Override
    public void onProgress(long currentBytes, long contentLength, boolean done) {
        if (!isFirst) {
            isFirst = true;
            send(ProgressHandler.START, currentBytes, contentLength, done);
        }
        // A report that is already done, e.g. (500, 500, true) as the first one, sends START,
        // UPDATE and FINISH, in that order, to the same handler.
        send(ProgressHandler.UPDATE, currentBytes, contentLength, done);
        if (done) {
            send(ProgressHandler.FINISH, currentBytes, contentLength, done);
        }
    }

    private void send(int what, long currentBytes, long contentLength, boolean done) {
        Message message = Message.obtain();
        message.what = what;
        // A new ProgressModel per message keeps each report's numbers apart from later ones.
        message.obj = new ProgressModel(currentBytes, contentLength, done);
        mHandler.sendMessage(message);
    }

    public abstract void onUIProgress(long currentBytes, long contentLength, boolean done);

    public void onUIStart(long currentBytes, long contentLength, boolean done) {
    }

    public void onUIFinish(long currentBytes, long contentLength, boolean done) {
    }
}
