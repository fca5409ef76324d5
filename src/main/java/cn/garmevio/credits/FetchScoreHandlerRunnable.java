/*
 * Background task behind CreditsUtil.fetchCreditsAsync. It queries the credit list with no source.
 * When the response passes the same checks as the other query paths, it posts a PostToastRunnable
 * to the handler it was given. That runnable reads the context, settings and the two credential
 * fields back from this object.
 */
package cn.garmevio.credits;

import android.content.Context;
import android.os.Handler;

import cn.garmevio.scorelibs.ScoreApi;
import cn.garmevio.scorelibs.response.CreditListResponse;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.sysconfig.AppInfo;

final class FetchScoreHandlerRunnable implements Runnable {
    /**
     * CreditsUtil puts the user id here and the access token into userId; both are forwarded in
     * this order to queryCreditList and checkLogin.
     */
    final String appKey;
    final String userId;
    final String text;
    final Context context;
    final Handler handler;
    final UserSettings settings;

    FetchScoreHandlerRunnable(String appKey, String userId, String text, Context context, Handler handler, UserSettings settings) {
        this.appKey = appKey;
        this.userId = userId;
        this.text = text;
        this.context = context;
        this.handler = handler;
        this.settings = settings;
    }

    @Override
    public void run() {
        CreditListResponse result = ScoreApi.queryCreditList(appKey, userId, text, null, AppInfo.getAppName(context));
        if (result != null) {
            if (result.retCode == 0 && result.details != null
                    && result.details.size() > 0 && result.details.get(0) != null
                    && result.details.get(0).value > 0) {
                if (result.code == 200) {
                    String message = result.details.get(0).message;
                    // Runs on the handler's thread, which is the thread that called
                    // fetchCreditsAsync.
                    handler.post(new PostToastRunnable(this, message));
                }
            }
        }
    }
}
