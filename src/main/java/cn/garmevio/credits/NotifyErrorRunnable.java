/*
 * Main-looper step that tells VerifyScoreRunnable's listener the credit action failed, using the
 * credits_use_failed string resource. Nothing is reported when the listener or the context is
 * null.
 */
package cn.garmevio.credits;

import android.content.Context;
import my.zaldeZo.R;

class NotifyErrorRunnable implements Runnable {
    final VerifyScoreRunnable owner;

    NotifyErrorRunnable(VerifyScoreRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CreditsUtil.ResultListener listener = owner.listener;
        if (listener != null) {
            Context ctx = owner.context;
            if (ctx != null) {
                listener.onFailure(ctx.getString(R.string.credits_use_failed));
            }
        }
    }
}
