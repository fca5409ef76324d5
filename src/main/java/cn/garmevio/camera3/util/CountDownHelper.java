/*
 * Public face of a pausable countdown that calls a listener when time runs out. Each call posts a
 * message to a private HandlerThread, where CountDownHandler creates, cancels and replaces the
 * timer; the package-private fields are shared with it. After release, the other calls do nothing.
 */
package cn.garmevio.camera3.util;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;

public class CountDownHelper {
    long millisInFuture;
    long countDownInterval;
    /**
     * Null until the first start and again after release; once set, it stays set, which is why
     * startOrResume then sends resume instead of start.
     */
    InnerCountDownTimer timer;
    FinishListener callback;
    /**
     * Guards creating, cancelling and clearing timer between the countdown thread and release.
     */
    Object lock;

    private HandlerThread thread;
    private Handler handler;

    public CountDownHelper(long millisInFuture, long countDownInterval, FinishListener listener) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.callback = listener;
        this.lock = new Object();
        this.thread = new HandlerThread("CountDownThread");
        this.thread.start();
        this.handler = new CountDownHandler(this, thread.getLooper());
    }

    public void release() {
        // The callback is cleared first, so a finish message handled after this point calls
        // nothing.
        callback = null;
        if (handler != null) {
            handler.removeMessages(MSG_START);
            handler.removeMessages(MSG_PAUSE);
            handler.removeMessages(MSG_RESUME);
            handler.removeMessages(MSG_FINISH);
            handler = null;
        }
        if (timer != null) {
            synchronized (lock) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }
        if (thread != null) {
            // The thread is stopped after pending messages are removed; a released helper cannot
            // be started again.
            thread.interrupt();
            thread.quit();
            thread = null;
        }
    }

    /**
     * The message codes only need to differ, since they are compared by equality.
     */
    static final int MSG_START = 1;
    static final int MSG_PAUSE = 1 << 2;
    static final int MSG_RESUME = 1 << 3;
    static final int MSG_FINISH = 1 << 1;

    public void startOrResume() {
        if (handler != null) {
            // A new countdown starts only while no timer exists; after that a paused countdown
            // continues with the time it had left, and any other starts again in full.
            handler.sendEmptyMessage(timer == null ? MSG_START : MSG_RESUME);
        }
    }

    public void pause() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_PAUSE);
        }
    }

    public interface FinishListener {
        void onFinish();
    }

    class InnerCountDownTimer extends CountDownTimer {

        InnerCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // nothing to do;
        }

        @Override
        public void onFinish() {
            // Finishing goes through the handler, so once release has set it to null no finish is
            // reported.
            if (handler != null) {
                handler.sendEmptyMessage(MSG_FINISH);
            }
        }
    }
}
