/*
 * Main-looper step that passes the response's creditMessage to the listener and then refreshes
 * user info through checkLogin. It is posted only when the listener is non-null, which is why
 * there is no null check here.
 */
package cn.garmevio.credits;

import cn.garmevio.scorelibs.response.CreditResponse;

class NotifySuccessRunnable implements Runnable {
    final VerifyScoreRunnable owner;
    final CreditResponse response;

    NotifySuccessRunnable(VerifyScoreRunnable owner, CreditResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        owner.listener.onSuccess(response.creditMessage);
        CreditsUtil.checkLogin(owner.context,
                owner.settings, owner.appKey, owner.userId);
    }
}
