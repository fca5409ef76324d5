package com.elnenor.communityplayer;

import android.os.CountDownTimer;

/**
 * A countdown that hides the controller's full widget when it ends. The duration and tick interval
 * come from the constructor, and ticks themselves do nothing.
 */
class FullWidgetHideTimer extends CountDownTimer {

    final CommunityPlayerController controller;

    FullWidgetHideTimer(CommunityPlayerController controller, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.controller = controller;
    }

    @Override
    public void onFinish() {
        controller.setFullWidgetVisible(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
