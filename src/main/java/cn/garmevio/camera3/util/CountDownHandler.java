/*
 * Runs the countdown's start, pause, resume and finish requests on the countdown thread and keeps
 * track of the time left across pauses. Timers are created here, on this handler's thread, and the
 * helper's lock guards replacing and cancelling them against release.
 */
package cn.garmevio.camera3.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

class CountDownHandler extends Handler {
    final CountDownHelper helper;
    /**
     * Touched only in handleMessage, so these fields stay on the countdown thread.
     */
    private long remainingMillis;
    private long runningSince;
    /**
     * paused stops a second pause from subtracting elapsed time again.
     */
    private boolean paused;

    CountDownHandler(CountDownHelper countDownHelper, Looper looper) {
        super(looper);
        helper = countDownHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case CountDownHelper.MSG_START: {
                synchronized (helper.lock) {
                    helper.timer = helper.new InnerCountDownTimer(helper.millisInFuture, helper.countDownInterval);
                    helper.timer.start();
                    // A start always uses the full millisInFuture and replaces any earlier timer
                    // reference.
                    remainingMillis = helper.millisInFuture;
                    runningSince = SystemClock.elapsedRealtime();
                    paused = false;
                }
                break;
            }
            case CountDownHelper.MSG_PAUSE: {
                // timer is checked again under the lock because release can clear it between the
                // two checks.
                if (helper.timer != null) {
                    synchronized (helper.lock) {
                        if (helper.timer != null) {
                            helper.timer.cancel();
                            if (!paused) {
                                // Example: with millisInFuture 10000, a start at 1000 ms and a
                                // pause at 4000 ms leave 7000, which the next resume runs.
                                remainingMillis -= SystemClock.elapsedRealtime() - runningSince;
                                paused = true;
                            }
                        }
                    }
                }
                break;
            }
            case CountDownHelper.MSG_RESUME: {
                if (helper.timer != null) {
                    synchronized (helper.lock) {
                        if (helper.timer != null) {
                            // CountDownTimer.start restarts from millisInFuture, so a new timer is
                            // built for the time that was left when paused. A countdown that was
                            // not paused (for example one that has finished) starts again in full.
                            helper.timer.cancel();
                            if (!paused || remainingMillis <= 0) {
                                remainingMillis = helper.millisInFuture;
                            }
                            helper.timer = helper.new InnerCountDownTimer(remainingMillis, helper.countDownInterval);
                            helper.timer.start();
                            runningSince = SystemClock.elapsedRealtime();
                            paused = false;
                        }
                    }
                }
                break;
            }
            case CountDownHelper.MSG_FINISH: {
                if (helper.callback != null) {
                    // onFinish is called on the countdown thread, not on the main thread.
                    helper.callback.onFinish();
                }
                break;
            }
        }

    }
}
