/*
 * Records the login-success statistic, using an integer resource turned into a string as the event
 * id; LoginViewCallback runs it 200 ms after a successful login.
 */
package cn.garmevio.login;

import cn.garmevio.statistics.StatTracker;

class LoginStatRunnable implements Runnable {
    final LoginViewCallback owner;

    LoginStatRunnable(LoginViewCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        StatTracker.recordEvent(null, String.valueOf(
            owner.page.getResources().getInteger(R.integer.login_stat_event_login)
        ), owner.page.getResources().getString(R.string.login_stat_login_success));
    }
}
