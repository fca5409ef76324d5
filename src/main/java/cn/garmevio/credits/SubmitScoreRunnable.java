/*
 * Worker-thread task behind CreditsUtil.submitCredits. It sends the credit text and source through
 * ScoreApi.queryCreditList and discards the response, so no toast is shown and no user-info
 * refresh follows.
 */
package cn.garmevio.credits;

import android.content.Context;

import cn.garmevio.scorelibs.ScoreApi;
import cn.garmevio.sysconfig.AppInfo;

final class SubmitScoreRunnable implements Runnable {
    /**
     * Holds the user id, and userId holds the access token, as CreditsUtil passes them.
     */
    final String appKey;
    final String userId;
    final String text;
    final String source;
    final Context context;

    SubmitScoreRunnable(String appKey, String userId, String text, String source, Context context) {
        this.appKey = appKey;
        this.userId = userId;
        this.text = text;
        this.source = source;
        this.context = context;
    }

    @Override
    public void run() {
        ScoreApi.queryCreditList(appKey, userId, text, source, AppInfo.getAppName(context));
    }
}
