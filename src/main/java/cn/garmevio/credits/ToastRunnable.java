/*
 * Main-looper step posted by FetchScoreRunnable. It shows the message in the shared CreditsUtil
 * toast, creating the toast on first use, then calls checkLogin with the owner's context, settings
 * and credentials so the stored free credit is refreshed.
 */
package cn.garmevio.credits;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final FetchScoreRunnable owner;
    final String message;

    ToastRunnable(FetchScoreRunnable owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (CreditsUtil.toast == null) {
            CreditsUtil.toast = Toast.makeText(
                    owner.context.getApplicationContext(),
                    "",
                    Toast.LENGTH_SHORT);
        }
        CreditsUtil.toast.setText(message);
        CreditsUtil.toast.show();
        CreditsUtil.checkLogin(owner.context, owner.settings, owner.appKey, owner.userId);
    }
}
