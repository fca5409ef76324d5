package cn.garmevio.login;

import cn.garmevio.statistics.StatTracker;

/**
 * Records one stat event from resource values. It is posted 200 ms after a login succeeds.
 */
class LoginStatRunnable implements Runnable {
    final LoginViewCallback owner;

    LoginStatRunnable(LoginViewCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        StatTracker.recordEvent(null, String.valueOf(
            owner.page.getResources().getInteger(2131362526)
        ), owner.page.getResources().getString(2131823049));
    }
}
