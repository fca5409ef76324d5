/*
 * Reads the signed-in user's id and access token from UserSettings and runs a ScoreApi call with
 * them, either on the calling thread or on a new Thread. The query paths accept a response only
 * when it is non-null, has retCode 0 and code 200, and has a first detail whose value is above 0.
 * On success a runnable is posted to a Handler to show that detail's message in the shared toast.
 * Three of the four toast runnables then call checkLogin, which fetches user info so LoginCallback
 * can store the free credit. fetchCreditsWithCallback reports through a ResultListener instead.
 */
package cn.garmevio.credits;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.garmevio.login.LoginApi;
import cn.garmevio.scorelibs.ScoreApi;
import cn.garmevio.scorelibs.response.CreditListResponse;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.sysconfig.AppInfo;

/**
 * Entry points for credit queries and submissions. Each one does nothing when the context is null
 * or the user has no user id or access token (is signed out).
 */
public class CreditsUtil {
    /**
     * One Toast shared by every toast runnable in this package; it is created on first use and
     * then reused by setting new text before each show.
     */
    public static Toast toast;

    /**
     * The query runs on the calling thread; only the toast and the checkLogin that follows are
     * posted to the main looper.
     */
    public static void showCreditsToast(Context context, String text) {
        if (context != null) {
            UserSettings settings = SettingManager.getSettings(context);
            String userId = settings.getUserId(false);
            String accessToken = settings.getAccessToken(false);
            Handler handler = new Handler(Looper.getMainLooper());
            // A missing id or token means nothing happens.
            if (userId == null || accessToken == null) {
            } else {
                CreditListResponse result = ScoreApi.queryCreditList(userId, accessToken, text, null, AppInfo.getAppName(context));
                if (result != null) {
                    // All the conditions must hold. For example, retCode 0, a first detail with
                    // value 5 and code 200 give a toast of that detail's message, while a first
                    // detail with value 0 gives none.
                    if (result.retCode == 0 && result.details != null
                            && result.details.size() > 0 && result.details.get(0) != null
                            && result.details.get(0).value > 0) {
                        if (result.code == 200) {
                            String message = result.details.get(0).message;
                            handler.post(new ShowToastLoginRunnable(context, message,
                                    settings, userId, accessToken));
                        }
                    }
                }
            }
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one; the query runs on a new thread and the toast is posted back to the caller's thread.
     */
    public static void fetchCreditsAsync(Context context, String text) {
        if (context != null) {
            UserSettings settings = SettingManager.getSettings(context);
            String userId = settings.getUserId(false);
            String accessToken = settings.getAccessToken(false);
            Handler handler = new Handler();
            if (userId == null || accessToken == null) {
            } else {
                // The user id and token go into the runnable's appKey and userId fields, in that
                // order.
                new Thread(new FetchScoreHandlerRunnable(userId, accessToken, text, context, handler, settings))
                        .start();
            }
        }
    }

    /**
     * Runs the query on the calling thread and posts a toast, without checkLogin, to the given
     * handler; the caller supplies the id and token instead of this method reading settings.
     */
    public static void fetchCreditsWithHandler(Context context, String text, String userId, String accessToken, Handler handler) {
        if (context == null || userId == null || accessToken == null) {
            return;
        }
        CreditListResponse result = ScoreApi.queryCreditList(userId, accessToken, text, null, AppInfo.getAppName(context));
        if (result != null) {
            if (result.retCode == 0 && result.details != null
                    && result.details.size() > 0 && result.details.get(0) != null
                    && result.details.get(0).value > 0) {
                if (result.code == 200) {
                    String message = result.details.get(0).message;
                    handler.post(new ShowToastRunnable(context, message));
                }
            }
        }
    }

    /**
     * Resolves resId to a string for the query text, then runs the query with source on a new
     * thread; on success FetchScoreRunnable shows the toast on the main looper.
     */
    public static void submitCreditsAsync(String source, Context context, int resId) {
        if (context != null) {
            String text = context.getString(resId);
            UserSettings settings = SettingManager.getSettings(context);
            String userId = settings.getUserId(false);
            String accessToken = settings.getAccessToken(false);
            if (userId != null && accessToken != null) {
                // 耗时操作放到子线程
                new Thread(new FetchScoreRunnable(userId, accessToken, text, source, context, settings))
                        .start();
            }
        }
    }

    /**
     * The credit is sent as its decimal string, so 10 becomes "10"; SubmitScoreRunnable ignores
     * the response, so nothing is shown.
     */
    public static void submitCredits(String source, Context context, int credit) {
        if (context != null) {
            String text = String.valueOf(credit);
            UserSettings settings = SettingManager.getSettings(context);
            String userId = settings.getUserId(false);
            String accessToken = settings.getAccessToken(false);
            if (userId != null && accessToken != null) {
                // 耗时操作放到子线程
                new Thread(new SubmitScoreRunnable(userId, accessToken, text, source, context)).start();
            }
        }
    }

    /**
     * The last two arguments are passed through as the user id and the token; LoginCallback stores
     * the returned free credit and posts an event.
     */
    static void checkLogin(Context context, UserSettings settings, String userId, String accessToken) {
        LoginApi.getUserInfo(context, userId, accessToken, new LoginCallback(settings));
    }

    /**
     * Calls ScoreApi.submitAction on a new thread; VerifyScoreRunnable reports to callback on the
     * main looper, and a null callback gets nothing.
     */
    public static void fetchCreditsWithCallback(String source, Context context, int credit, ResultListener callback) {
        if (context != null) {
            String text = String.valueOf(credit);
            UserSettings settings = SettingManager.getSettings(context);
            String userId = settings.getUserId(false);
            String accessToken = settings.getAccessToken(false);
            if (userId != null && accessToken != null) {
                // 耗时操作放到子线程
                new Thread(new VerifyScoreRunnable(userId, accessToken, text, source, context, callback, settings))
                        .start();
            }
        }
    }

    /**
     * NotifySuccessRunnable and NotifyErrorRunnable call these on the main looper.
     */
    public interface ResultListener {
        void onFailure(String msg);

        void onSuccess(String msg);
    }
}
