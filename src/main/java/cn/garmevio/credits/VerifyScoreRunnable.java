/*
 * Worker-thread task behind CreditsUtil.fetchCreditsWithCallback. It calls ScoreApi.submitAction
 * and reports the outcome to the listener on the main looper. Success needs a non-null response
 * with retCode 0 and code 200, and posts NotifySuccessRunnable. Every other outcome posts
 * NotifyErrorRunnable. With a null listener, nothing is posted.
 */
package cn.garmevio.credits;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.garmevio.scorelibs.ScoreApi;
import cn.garmevio.scorelibs.response.CreditResponse;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.sysconfig.AppInfo;

final class VerifyScoreRunnable implements Runnable {
    /**
     * CreditsUtil puts the user id here and the access token into userId; both reach submitAction
     * and later checkLogin in that order.
     */
    final String appKey;
    final String userId;
    final String text;
    final String source;
    final Context context;
    final CreditsUtil.ResultListener listener;
    final UserSettings settings;

    VerifyScoreRunnable(String appKey, String userId, String text, String source, Context context, CreditsUtil.ResultListener listener, UserSettings settings) {
        this.appKey = appKey;
        this.userId = userId;
        this.text = text;
        this.source = source;
        this.context = context;
        this.listener = listener;
        this.settings = settings;
    }

    @Override
    public void run() {
        CreditResponse result = ScoreApi.submitAction(
                appKey, userId, text, source, AppInfo.getAppName(context));
        // Created before the checks because every branch that reports posts to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());

        if (result != null) {
            // Trace: retCode 0 with code 200 gives success, retCode 0 with code 500 takes the
            // inner else and fails, and retCode 1 takes the outer else and fails. A null listener
            // makes every branch post nothing.
            if (result.retCode == 0 && listener != null) {
                if (result.code == 200) {
                    handler.post(new NotifySuccessRunnable(this, result));
                } else if (listener != null) {
                    handler.post(new NotifyErrorRunnable(this));
                }
            } else if (listener != null) {
                handler.post(new NotifyErrorRunnable(this));
            }
        } else {
            if (listener != null) {
                handler.post(new NotifyErrorRunnable(this));
            }
        }
    }
}
