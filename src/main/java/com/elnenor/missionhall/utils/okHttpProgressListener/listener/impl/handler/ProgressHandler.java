/*
 * Delivers transfer progress to a UI listener on the main thread. Senders post Messages whose what
 * is START, UPDATE or FINISH and whose obj is a ProgressModel. handleMessage unpacks the model's
 * current bytes, total length and done flag and routes them to the matching abstract method, which
 * a subclass implements. The listener is held only weakly, so once it has been collected, messages
 * are dropped without any call.
 */
package com.elnenor.missionhall.utils.okHttpProgressListener.listener.impl.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elnenor.missionhall.utils.okHttpProgressListener.listener.impl.UIProgressListener;
import com.elnenor.missionhall.utils.okHttpProgressListener.listener.impl.model.ProgressModel;

import java.lang.ref.WeakReference;

public abstract class ProgressHandler extends Handler {

    public static final int START = 2;
    public static final int FINISH = 3;
    public static final int UPDATE = 1;

    private final WeakReference<UIProgressListener> mUIProgressListenerWeakReference;

    public ProgressHandler(UIProgressListener uIProgressListener) {
        // Binding to the main looper means handleMessage, and so every start, progress and finish
        // call, runs on the UI thread whichever thread sent the message.
        super(Looper.getMainLooper());
        //弱引用，不阻止 GC 回收监听对象，避免内存泄漏
        mUIProgressListenerWeakReference = new WeakReference<>(uIProgressListener);
    }

    public abstract void start(UIProgressListener iProgressListener, long currentBytes, long contentLength, boolean done);

    public abstract void finish(UIProgressListener iProgressListener, long currentBytes, long contentLength, boolean done);

    public abstract void progress(UIProgressListener iProgressListener, long currentBytes, long contentLength, boolean done);

    @Override
    public void handleMessage(Message msg) {
        // Each branch re-reads the weak reference, and a null result means the listener was
        // collected and the message is ignored. For these three codes msg.obj must be a
        // ProgressModel, otherwise the cast throws ClassCastException.
        switch (msg.what) {
            case START:
                UIProgressListener iProgressListenerA = mUIProgressListenerWeakReference.get();
                if (iProgressListenerA != null) {
                    ProgressModel progressModelA = (ProgressModel) msg.obj;
                    start(
                            iProgressListenerA,
                            progressModelA.getCurrentBytes(),
                            progressModelA.getContentLength(),
                            progressModelA.isDone()
                    );
                }
                break;
            case UPDATE:
                UIProgressListener iProgressListener = mUIProgressListenerWeakReference.get();
                if (iProgressListener != null) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    progress(
                            iProgressListener,
                            progressModel.getCurrentBytes(),
                            progressModel.getContentLength(),
                            progressModel.isDone()
                    );
                }
                break;
            case FINISH:
                UIProgressListener iProgressListenerB = mUIProgressListenerWeakReference.get();
                if (iProgressListenerB != null) {
                    ProgressModel progressModelB = (ProgressModel) msg.obj;
                    finish(iProgressListenerB, progressModelB.getCurrentBytes(), progressModelB.getContentLength(), progressModelB.isDone());
                }
                break;
            default:
                // Any other what value goes to the base Handler, which does nothing with it.
                super.handleMessage(msg);
        }
    }
}
