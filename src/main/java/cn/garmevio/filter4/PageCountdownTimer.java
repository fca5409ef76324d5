/*
 * Counts down without acting on ticks; when it finishes, it notifies the page and clears the
 * page's timer field.
 */
package cn.garmevio.filter4;

import android.os.CountDownTimer;

class PageCountdownTimer extends CountDownTimer {
    final FilterPage page;

    PageCountdownTimer(FilterPage page, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.page = page;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        page.onTimerFinished();
        page.countdownTimer = null;
    }
}
