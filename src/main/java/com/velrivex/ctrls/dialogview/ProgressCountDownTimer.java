/*
 * Fills a PublishDialogView's arc progress bar while a countdown runs, and jumps to 0.9 when the
 * countdown finishes.
 */
package com.velrivex.ctrls.dialogview;

import android.os.CountDownTimer;

class ProgressCountDownTimer extends CountDownTimer {

    final PublishDialogView dialog;
    final int seconds;

    ProgressCountDownTimer(PublishDialogView dialog, long millisInFuture, long countDownInterval, int seconds) {
        super(millisInFuture, countDownInterval);

        this.dialog = dialog;
        this.seconds = seconds;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The extra second keeps ticks below 1. For 5 seconds, total is 6000, and with 2000 ms
        // left progress is 3000/6000 = 0.5.
        int total = seconds * 1000 + 1000;
        long remain = seconds * 1000 - millisUntilFinished;
        dialog.progressBar.setProgress((float) remain / total);
    }

    @Override
    public void onFinish() {
        dialog.progressBar.setProgress(9f / 10f);
    }
}
