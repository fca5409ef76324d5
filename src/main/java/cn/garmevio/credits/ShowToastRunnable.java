/*
 * Shows a message in the shared CreditsUtil toast, creating the toast from the application context
 * on first use. Unlike the other toast runnables, it does not call checkLogin.
 * CreditsUtil.fetchCreditsWithHandler posts it to the caller's handler.
 */
package cn.garmevio.credits;

import android.content.Context;
import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final Context context;
    final String message;

    ShowToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        if (CreditsUtil.toast == null) {
            CreditsUtil.toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        CreditsUtil.toast.setText(message);
        CreditsUtil.toast.show();
    }
}
