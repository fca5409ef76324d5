/*
 * Background task behind CreditsUtil.submitCreditsAsync. It queries the credit list with the text
 * and a source. On retCode 0, code 200 and a positive value in the first detail, it posts a
 * ToastRunnable to the main looper. ToastRunnable reads the context, settings and credentials back
 * from this object to show the message and refresh user info.
 */
package cn.garmevio.credits;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.garmevio.scorelibs.ScoreApi;
import cn.garmevio.scorelibs.response.CreditListResponse;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.sysconfig.AppInfo;

final class FetchScoreRunnable implements Runnable {
    /**
     * CreditsUtil puts the user id here and the access token into userId, and the pair is
     * forwarded in that order.
     */
    final String appKey;
    final String userId;
    final String text;
    final String source;
    final Context context;
    final UserSettings settings;


    FetchScoreRunnable(String appKey, String userId, String text, String source, Context context, UserSettings settings) {
        this.appKey = appKey;
        this.userId = userId;
        this.text = text;
        this.source = source;
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void run() {
        CreditListResponse result = ScoreApi.queryCreditList(appKey, userId, text, source, AppInfo.getAppName(context));
        if (result != null) {
            if (result.retCode == 0 && result.details != null
                    && result.details.size() > 0 && result.details.get(0) != null
                    && result.details.get(0).value > 0) {
                if (result.code == 200) {
                    String message = result.details.get(0).message;
                    // A main-looper Handler is created here because this code runs on a worker
                    // thread and the toast needs a Looper thread.
                    new Handler(Looper.getMainLooper())
                            .post(new ToastRunnable(this, message));
                }
            }
        }
    }
}
