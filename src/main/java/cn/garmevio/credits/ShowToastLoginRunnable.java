/*
 * Toast-and-refresh step for CreditsUtil.showCreditsToast, posted to the main looper. It shows the
 * message in the shared toast, creating the toast from the application context if none exists,
 * then calls checkLogin so the stored free credit is updated. It keeps its own context, settings
 * and credentials because it has no owning runnable to read them from.
 */
package cn.garmevio.credits;

import android.content.Context;
import android.widget.Toast;

import cn.garmevio.setting.UserSettings;

final class ShowToastLoginRunnable implements Runnable {
    final Context context;
    final String message;
    final UserSettings settings;
    /**
     * Receives the user id, and userId receives the access token, in the order checkLogin takes
     * them.
     */
    final String appKey;
    final String userId;

    ShowToastLoginRunnable(Context context, String message,
                           UserSettings settings, String appKey, String userId) {
        this.context = context;
        this.message = message;
        this.settings = settings;
        this.appKey = appKey;
        this.userId = userId;
    }

    @Override
    public void run() {
        if (CreditsUtil.toast == null) {
            CreditsUtil.toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        CreditsUtil.toast.setText(message);
        CreditsUtil.toast.show();
        CreditsUtil.checkLogin(context, settings, appKey, userId);
    }
}
