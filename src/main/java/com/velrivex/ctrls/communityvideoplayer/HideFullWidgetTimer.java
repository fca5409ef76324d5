/*
 * Countdown that hides the controller's full widget once its whole duration has elapsed; the ticks
 * along the way do nothing.
 */
package com.velrivex.ctrls.communityvideoplayer;

import android.os.CountDownTimer;

class HideFullWidgetTimer extends CountDownTimer {
    final CommunityPlayerController controller;

    HideFullWidgetTimer(CommunityPlayerController controller, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.controller = controller;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // Runs only if the timer is not cancelled before it ends.
        controller.setFullWidgetVisible(false);
    }
}
