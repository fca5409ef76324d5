/*
 * Shows the message from FetchScoreHandlerRunnable in the shared CreditsUtil toast, creating the
 * toast on first use, then calls checkLogin with the owner's context, settings and credentials. It
 * runs on whatever thread owns the handler the owner posted to.
 */
package cn.garmevio.credits;

import android.widget.Toast;

class PostToastRunnable implements Runnable {
    final FetchScoreHandlerRunnable owner;

    final String message;

    PostToastRunnable(FetchScoreHandlerRunnable owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (CreditsUtil.toast == null) {
            // Using the application context keeps the static toast from holding on to an activity.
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
