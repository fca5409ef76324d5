package cn.garmevio.widget;

import android.os.CountDownTimer;

/**
 * Countdown that drives CustomToast: each tick shows the toast again to keep it up, and the finish
 * hands control back through onTimerFinish.
 */
class ToastCountDownTimer extends CountDownTimer {
    final private CustomToast toast;

    ToastCountDownTimer(CustomToast toast, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.toast = toast;
    }

    @Override
    public void onFinish() {
        toast.onTimerFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        toast.show();
    }
}
