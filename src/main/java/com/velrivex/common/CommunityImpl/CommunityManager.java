/*
 * Turns string-tagged CommunityMessage commands into screen launches, login state changes and
 * logout notices. Most handlers build an implicit intent whose action is the host app's package
 * name plus a ".community.action.*" suffix. They launch it from the given Fragment or Activity
 * with a fixed request code, so the caller's onActivityResult can tell the screens apart. The
 * login and open-community paths write account fields into UserPrefs before
 * CommunityCenterActivity starts. The logout paths notify the ResultCallback listeners, finish
 * tracked activities other than CommunityMainActivity and post an EventBus event. The singleton
 * holds the listener list and the last-click time used by isDoubleClick.
 */
package com.velrivex.common.CommunityImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.velrivex.common.bean.LoginInfo;
import com.velrivex.common.bean.ShareInfo;
import com.velrivex.common.bean.SoftWareDetailInfo;
import com.velrivex.common.bean.UserInfo;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.mainpage.CommunityMainActivity;
import com.velrivex.framework.EventId;
import com.velrivex.framework.ResultCallback;
import com.velrivex.utils.ActivityStack;
import com.velrivex.utils.LinkRouter;
import com.garnefen.circle.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CommunityManager {
    /**
     * Created lazily by getInstance and set back to null by release.
     */
    private static CommunityManager instance;
    /**
     * Callbacks told about logout results and user changes; release sets this to null, and each
     * loop below checks for null before reading it.
     */
    private ArrayList<ResultCallback> listeners;
    /**
     * Epoch milliseconds of the last click isDoubleClick accepted; it starts at 0, so the first
     * call is accepted.
     */
    long lastClickTime; //上次点击的时间


    private CommunityManager() {
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static CommunityManager getInstance() {
        if (instance == null) {
            synchronized (CommunityManager.class) {
                if (instance == null) {
                    instance = new CommunityManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clears and drops the listener list, then the singleton, so a later getInstance returns a new
     * manager with no listeners and lastClickTime back at 0.
     */
    public void release(Context context) {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        instance = null;
    }

    /**
     * Arguments are read by position for each action. A missing argument or a wrong type throws,
     * and the catch below only prints it, so a malformed message does nothing past the point of
     * failure. An action matching no case is ignored.
     */
    public void dispatch(CommunityMessage message) {
        try {
            switch (message.getAction()) {
                case "ON_SHARE"://分享
                    // Expects a Context, a ShareInfo and an Integer that is unboxed to the share
                    // type; share only launches when the Context is an Activity.
                    share((Context) message.getArgs()[0], (ShareInfo) message.getArgs()[1], (int) message.getArgs()[2]);
                    break;
                case "ON_LOGIN"://登录
                    openLogin(message.getArgs()[0]);
                    break;
                case "LOGOUT"://退出
                    // Runs only when the first argument is a Context; an optional second Boolean
                    // marks a logout the user started, and it defaults to false.
                    if (message.getArgs()[0] instanceof Context) {
                        boolean logoutbySelf = false;
                        if (message.getArgs().length > 1 && message.getArgs()[1] instanceof Boolean) {
                            logoutbySelf = (boolean) message.getArgs()[1];
                        }
                        logout((Context) message.getArgs()[0], logoutbySelf);
                    }
                    break;
                case "LOGOUT_BY_COMMUNITY"://社区主动退出
                    logoutByCommunity();
                    break;
                case "NOTIFY_APP_LOGOUT"://通知APP社区退出成功
                    if (message.getArgs()[0] instanceof Context) {
                        notifyAppLogout((Context) message.getArgs()[0]);
                    }
                    break;
                case "OPEN_ACTIVITY_URL":
                    openActivityUrl(message.getArgs()[0], (String) message.getArgs()[1]);
                    break;
                case "OPEN_COMMUNITY":
                    if (message.getArgs().length > 0 && message.getArgs()[0] instanceof HashMap)
                        openCommunity((HashMap<String, Object>) message.getArgs()[0]);
                    break;
                case "OPEN_COMMUNITY_BY_LINK":
                    if (message.getArgs().length > 0)
                        openCommunityByLink((HashMap<String, Object>) message.getArgs()[0]);
                    break;
                case "OPEN_FUNCTION":
                    // When no second argument is given, "image" is passed as the function extra.
                    openFunction(message.getArgs()[0], message.getArgs().length > 1 ? (String) message.getArgs()[1] : "image");
                    break;
                case "OPEN_TEMPLATE_URL":
                    openTemplateUrl(message.getArgs()[0], (String) message.getArgs()[1]);
                    break;
                case "OPEN_AGREEMENT_RUL":
                    openAgreement(message.getArgs()[0], (String) message.getArgs()[1]);
                    break;
                case "OPEN_SOFT_WEN":
                    openSoftText(message.getArgs()[0], (SoftWareDetailInfo) message.getArgs()[1]);
                    break;
                case ".community.action.changeuser":
                    if (message.getArgs().length > 0)
                        notifyUserChanged((Context) message.getArgs()[0]);
                    break;
                case "OPEN_PUBLISH_PAGE":
                    if (message.getArgs().length > 0)
                        openPublishPage((HashMap<String, Object>) message.getArgs()[0]);
                    break;
                case "OPEN_PHOTO_PICKER":
                    // Needs both the launcher object and the URL string, or nothing happens.
                    if (message.getArgs().length >= 2)
                        openPhotoPicker(message.getArgs()[0], (String) message.getArgs()[1]);
                    break;
                case "OPEN_REGISTER":
                    if (message.getArgs().length > 0)
                        openRegister(message.getArgs()[0]);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from the fragment itself so the result comes back to that fragment; a detached
     * fragment (null context) or any object that is neither type launches nothing. The same
     * pattern is used by the other launchers below. Request code 1006.
     */
    private void openRegister(Object object) {
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            if (fragment.getContext() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(fragment.getContext().getApplicationInfo().packageName + ".community.action.register");
            fragment.startActivityForResult(intent, 1006);
        } else if (object instanceof Activity) {
            Activity activity = (Activity) object;
            Intent intent = new Intent();
            intent.setAction(activity.getApplicationInfo().packageName + ".community.action.register");
            activity.startActivityForResult(intent, 1006);
        }
    }

    /**
     * 打开发布页
     */
    private void openPublishPage(HashMap<String, Object> map) {
        // Reads PUT_CONTEXT, PUT_PATH, PUT_PUBLISH_TYPE, the optional PUT_PUBLISH_REQUEST_CODE and
        // PUT_PUBLISH_EXTRA; nothing is launched when the context is null or the path array is
        // null or empty.
        Context context = (Context) map.get("PUT_CONTEXT");
        if (context == null) {
            return;
        }
        String[] path = (String[]) map.get("PUT_PATH");
        if (path != null && path.length > 0) {
            // Required once paths exist: an absent key unboxes null, and the exception that
            // follows is swallowed by dispatch, so nothing opens.
            int publishType = (int) map.get("PUT_PUBLISH_TYPE");
            // Falls back to 0 when the caller supplies no request code.
            int requestCode = 0;
            if (map.containsKey("PUT_PUBLISH_REQUEST_CODE")) {
                requestCode = (int) map.get("PUT_PUBLISH_REQUEST_CODE");
            }
            String url = (String) map.get("PUT_PUBLISH_EXTRA");
            // The context is later cast to Activity to start for a result, so it must be an
            // Activity.
            Intent intent = new Intent(context, CommunityCenterActivity.class);
            intent.putExtra("OPEN_PUBLISH_PAGE", true);
            intent.putExtra("PUT_PATH", path);
            intent.putExtra("PUT_PUBLISH_TYPE", publishType);
            intent.putExtra("PUT_PUBLISH_EXTRA", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }

    }

    /**
     * Request code 1003; the URL travels in OPEN_PHOTO_PICKER_EXTRA.
     */
    private void openPhotoPicker(Object object, String url) {
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            if (fragment.getContext() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(fragment.getContext().getApplicationInfo().packageName + ".community.action.photopicker");
            intent.putExtra("OPEN_PHOTO_PICKER_EXTRA", url);
            fragment.startActivityForResult(intent, 1003);
        } else if (object instanceof Activity) {
            Activity activity = (Activity) object;
            Intent intent = new Intent();
            intent.setAction(activity.getApplicationInfo().packageName + ".community.action.photopicker");
            intent.putExtra("OPEN_PHOTO_PICKER_EXTRA", url);
            activity.startActivityForResult(intent, 1003);
        }
    }

    /**
     * 通知APP，社区退出
     */
    private void notifyAppLogout(Context context) {
        // Starts the host app's logout screen first, then reports false to each listener.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(context.getApplicationInfo().packageName + ".community.action.logout");
        context.startActivity(intent);
        if (listeners == null) return;
        for (int index = 0; index < listeners.size(); ++index) {
            //通知逻辑交互层
            listeners.get(index).onResult(false);
        }
    }

    /**
     * 功能防重处理
     **/
    public boolean isDoubleClick() {
        // A click within 0–500 ms (inclusive) of the last accepted click returns true and leaves
        // lastClickTime unchanged, so the window runs from the last accepted click. Example:
        // accepted at 1000, then 1300 gives a gap of 300 and is rejected, then 1600 gives 600 and
        // is accepted. A negative gap, from a clock set back, is accepted and resets the time.
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 <= timeD && timeD <= 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Stores each non-empty profile value as openCommunity does. If CommunityCenterActivity is
     * already alive, a non-empty link is routed in place through LinkRouter rather than stacking
     * another center screen. Otherwise the center starts with the link as an extra, which may be
     * null; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    private void openCommunityByLink(HashMap<String, Object> map) {
        Context context = (Context) map.get("PUT_CONTEXT");
        if (context == null) {
            return;
        }
        String userId = (String) map.get("PUT_USER_ID");
        if (!TextUtils.isEmpty(userId)) {
            UserPrefs.setUserId(context, userId);
        }
        String token = (String) map.get("PUT_TOKEN");
        if (!TextUtils.isEmpty(token)) {
            UserPrefs.setToken(context, token);
        }
        String nickname = (String) map.get("PUT_NICKNAME");
        if (!TextUtils.isEmpty(nickname)) {
            UserPrefs.setNickname(context, nickname);
        }
        String userIcon = (String) map.get("PUT_USER_ICON");
        if (!TextUtils.isEmpty(userIcon)) {
            UserPrefs.setUserIcon(context, userIcon);
        }
        String uri = (String) map.get("PUT_LINK");
        if (ActivityStack.isActivityAlive(CommunityCenterActivity.class)) {
            if (!TextUtils.isEmpty(uri)) {
                LinkRouter.getInstance().openUrl(context, uri);
            }
        } else {
            Intent intent = new Intent(context, CommunityCenterActivity.class);
            intent.putExtra("OPEN_COMMUNITY_URI", uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Request code 1001 with the transition animation turned off; in the Fragment branch the
     * fragment's context is cast to Activity for overridePendingTransition.
     */
    private void openFunction(Object object, String url) {
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            if (fragment.getContext() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(fragment.getContext().getApplicationInfo().packageName + ".community.action.function");
            intent.putExtra("OPEN_FUNCTION_EXTRA", url);
            fragment.startActivityForResult(intent, 1001);
            ((Activity) fragment.getContext()).overridePendingTransition(0, 0);
        } else if (object instanceof Activity) {
            Activity activity = (Activity) object;
            Intent intent = new Intent();
            intent.setAction(activity.getApplicationInfo().packageName + ".community.action.function");
            intent.putExtra("OPEN_FUNCTION_EXTRA", url);
            activity.startActivityForResult(intent, 1001);
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Listeners get false only when the logout was not started by the user and
     * CommunityMainActivity is not alive.
     */
    private void logout(Context context, boolean logoutbySelf) {
        if (listeners != null && !ActivityStack.isActivityAlive(CommunityMainActivity.class) && !logoutbySelf) {
            for (int index = 0; index < listeners.size(); ++index) {
                //通知逻辑交互层
                listeners.get(index).onResult(false);
            }
        }
        //结束社区各页面
        for (int i = ActivityStack.activities.size() - 1; i >= 0; i--) {
            // Walks the tracked list from the top down, keeps CommunityMainActivity and skips
            // activities that are already finishing.
            if (ActivityStack.activities.get(i).getClass() != CommunityMainActivity.class && !ActivityStack.activities.get(i).isFinishing()) {
                ActivityStack.activities.get(i).finish();
            }
        }
        //发送退出成功通知
        if (logoutbySelf) {
            // The event id tells subscribers whether the user logged out on their own or was
            // logged out.
            EventBus.getDefault().post(new EventPayload(EventId.LOGOUT_BY_SELF));
        } else {
            EventBus.getDefault().post(new EventPayload(EventId.LOGOUT));
        }
        // Stored account data is cleared only after the activities are finished and the event is
        // posted.
        UserPrefs.clearUser(context);
    }

    /**
     * 社区主动退出，回调退出成功的回调
     */
    private void logoutByCommunity() {
        // Unlike logout, listeners receive true, the event is always LOGOUT, and UserPrefs is left
        // as it is.
        if (listeners != null && !ActivityStack.isActivityAlive(CommunityMainActivity.class)) {
            for (ResultCallback callback : listeners) {
                callback.onResult(true);
            }
        }
        for (int i = ActivityStack.activities.size() - 1; i >= 0; i--) {
            if (ActivityStack.activities.get(i).getClass() != CommunityMainActivity.class && !ActivityStack.activities.get(i).isFinishing()) {
                ActivityStack.activities.get(i).finish();
            }
        }
        EventBus.getDefault().post(new EventPayload(EventId.LOGOUT));
    }

    /**
     * Opened with startActivity, so no result returns; the URL is passed under "url" and the
     * transition is disabled.
     */
    private void openAgreement(Object object, String url) {
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            if (fragment.getContext() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(fragment.getContext().getApplicationInfo().packageName + ".community.action.agreement");
            intent.putExtra("url", url);
            fragment.startActivity(intent);
            ((Activity) fragment.getContext()).overridePendingTransition(0, 0);
        } else if (object instanceof Activity) {
            Activity activity = (Activity) object;
            Intent intent = new Intent();
            intent.setAction(activity.getApplicationInfo().packageName + ".community.action.agreement");
            intent.putExtra("url", url);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * The SoftWareDetailInfo object rides in the intent under the key "url", so the receiving
     * screen must read it from that key.
     */
    private void openSoftText(Object object, SoftWareDetailInfo info) {
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            if (fragment.getContext() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(fragment.getContext().getApplicationInfo().packageName + ".community.action.softtext");
            intent.putExtra("url", info);
            fragment.startActivity(intent);
            ((Activity) fragment.getContext()).overridePendingTransition(0, 0);
        } else if (object instanceof Activity) {
            Activity activity = (Activity) object;
            Intent intent = new Intent();
            intent.setAction(activity.getApplicationInfo().packageName + ".community.action.softtext");
            intent.putExtra("url", info);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Builds a UserInfo snapshot of avatar, nickname and sex from UserPrefs and hands it to each
     * listener's onUserLoaded; with no listeners the snapshot is discarded.
     */
    private void notifyUserChanged(Context context) {
        UserInfo userInfo = new UserInfo();
        userInfo.avatar = UserPrefs.getUserIcon(context);
        userInfo.nickname = UserPrefs.getNickname(context);
        userInfo.sex = UserPrefs.getSex(context);

        if (listeners == null) return;
        for (int index = 0; index < listeners.size(); ++index) {
            //通知逻辑交互层
            listeners.get(index).onUserLoaded(userInfo);
        }
    }

    /**
     * 打开登录页
     */
    private void openLogin(Object object) {
        // Request code 1005; the caller's onActivityResult sees the login outcome under that code.
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            if (fragment.getContext() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(fragment.getContext().getApplicationInfo().packageName + ".community.action.login");
            fragment.startActivityForResult(intent, 1005);
        } else if (object instanceof Activity) {
            Activity activity = (Activity) object;
            Intent intent = new Intent();
            intent.setAction(activity.getApplicationInfo().packageName + ".community.action.login");
            activity.startActivityForResult(intent, 1005);
        }
    }

    /**
     * Each non-empty profile value overwrites the stored one, and empty or absent values keep what
     * was saved. "open_tab_key", when present, must hold an Integer, which is passed on to pick
     * the starting tab.
     */
    private void openCommunity(HashMap<String, Object> map) {
        Context context = (Context) map.get("PUT_CONTEXT");
        if (context == null) {
            return;
        }

        String userId = (String) map.get("PUT_USER_ID");
        if (!TextUtils.isEmpty(userId)) {
            UserPrefs.setUserId(context, userId);
        }
        String token = (String) map.get("PUT_TOKEN");
        if (!TextUtils.isEmpty(token)) {
            UserPrefs.setToken(context, token);
        }
        String nickname = (String) map.get("PUT_NICKNAME");
        if (!TextUtils.isEmpty(nickname)) {
            UserPrefs.setNickname(context, nickname);
        }
        String userIcon = (String) map.get("PUT_USER_ICON");
        if (!TextUtils.isEmpty(userIcon)) {
            UserPrefs.setUserIcon(context, userIcon);
        }

        Intent intent = new Intent(context, CommunityCenterActivity.class);
        if (map.containsKey("open_tab_key")) {
            intent.putExtra("open_tab_key", (int) map.get("open_tab_key"));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Request code 1002; the URL is passed under "url" and the transition is disabled.
     */
    private void openActivityUrl(Object object, String url) {
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            if (fragment.getContext() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(fragment.getContext().getApplicationInfo().packageName + ".community.action.activity");
            intent.putExtra("url", url);
            fragment.startActivityForResult(intent, 1002);
            ((Activity) fragment.getContext()).overridePendingTransition(0, 0);
        } else if (object instanceof Activity) {
            Activity activity = (Activity) object;
            Intent intent = new Intent();
            intent.setAction(activity.getApplicationInfo().packageName + ".community.action.activity");
            intent.putExtra("url", url);
            activity.startActivityForResult(intent, 1002);
            activity.overridePendingTransition(0, 0);
        }
    }

    private void openTemplateUrl(Object object, String url) {
        // Debounced through isDoubleClick, so a second template open within 500 ms is dropped
        // before any intent is built.
        if (isDoubleClick()) {
            return;
        }
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            if (fragment.getContext() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(fragment.getContext().getApplicationInfo().packageName + ".community.action.template");
            intent.putExtra("url", url);
            fragment.startActivityForResult(intent, 1004);
            ((Activity) fragment.getContext()).overridePendingTransition(0, 0);
        } else if (object instanceof Activity) {
            Activity activity = (Activity) object;
            Intent intent = new Intent();
            intent.setAction(activity.getApplicationInfo().packageName + ".community.action.template");
            intent.putExtra("url", url);
            activity.startActivityForResult(intent, 1004);
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Request code 1000. Any exception, such as a context that is not an Activity, returns false;
     * dispatch ignores the returned value.
     */
    private boolean share(Context context, ShareInfo info, int shareType) {
        try {
            Intent intent = new Intent();
            intent.setAction(context.getApplicationInfo().packageName + ".community.action.share");
            intent.putExtra("SHARE_INFO_EXTRA", info);
            intent.putExtra("SHARE_TYPE", shareType);
            ((Activity) context).startActivityForResult(intent, 1000);
            ((Activity) context).overridePendingTransition(0, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Finishes every activity that ActivityStack tracks.
     */
    public void clearActivityStack() {
        ActivityStack.finishAll();
    }

    /**
     * A null info clears the stored user. When a user is already stored, the account counts as the
     * same if either the user id or the token matches, and the token and refresh token are
     * rewritten only when the token differs. Example: stored "a"/"t1" with info "a"/"t2" updates
     * the token and stays logged in, so the save block below is skipped. Stored "a" with info
     * "b"/"t9" clears the prefs, and the block below then saves "b" and syncs.
     */
    public void login(Context context, LoginInfo info) {
        Context ctx = context.getApplicationContext();
        if (info == null) {
            UserPrefs.clearUser(ctx);
            return;
        }
        if (UserPrefs.isLoggedIn(ctx)) {
            if (UserPrefs.getUserId(ctx).equals(info.userId) || UserPrefs.getToken(ctx).equals(info.token)) {
                // 同账号，更新token
                if (!UserPrefs.getToken(ctx).equals(info.token)) {
                    UserPrefs.setToken(ctx, info.token);
                    UserPrefs.setRefreshToken(ctx, info.refreshToken);
                }
            } else {
                // 不同账号，清除旧信息
                UserPrefs.clearUser(ctx);
            }
            //如果用户修改了信息
            if (info.isModify) {
                // Only reached when a user was stored at entry; this pushes the supplied id and
                // token after a profile edit.
                syncToken(ctx, info.userId, info.token);
            }
        }
        // Re-checked after the block above, so it covers both a first login and an account switch
        // that was just cleared.
        if (!UserPrefs.isLoggedIn(ctx)) {
            // 新用户，保存信息
            UserPrefs.setUserId(ctx, info.userId);
            UserPrefs.setToken(ctx, info.token);
            UserPrefs.setUserIcon(ctx, info.userIcon);
            UserPrefs.setNickname(ctx, info.nickname);
            UserPrefs.setRefreshToken(ctx, info.refreshToken);
            syncToken(ctx, info.userId, info.token);
        }
    }

    /**
     * Returns at once when either value is empty; otherwise MergeUserTask runs on a new plain
     * thread and its outcome is not reported back to the caller.
     */
    public static void syncToken(final Context context, String userId, String token) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            return;
        }
        // 异步请求
        new Thread(new MergeUserTask(userId, token, context)).start();
    }


}
