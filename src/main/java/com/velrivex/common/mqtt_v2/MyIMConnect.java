/*
 * Fills the IMConnect hooks from the host app: the user's id, token and nickname from UserPrefs,
 * notification data that opens CommunityMainActivity, a storage path under the SD card, and an
 * empty id list. The context sits in a static field that only the Context constructor sets. That
 * constructor must therefore run before any instance, including those from the no-argument
 * constructor or getInstance, needs it.
 */
package com.velrivex.common.mqtt_v2;

import android.content.Context;

import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Constant;
import com.garnefen.circle.UserPrefs;
import com.velrivex.common.mainpage.CommunityMainActivity;
import com.velrivex.utils.Utils;

/**
 * The community's IM connection for the user that the host signed in (UserPrefs): the community's
 * main screen connects it (connetIM) when it opens.
 */
public class MyIMConnect extends IMConnect {
    /**
     * Static, so one context is shared by every instance, and a later Context constructor replaces
     * it for all of them.
     */
    private static Context sAppContext;

    public MyIMConnect() {
    }

    public MyIMConnect(Context context) {
        sAppContext = context.getApplicationContext();
    }

    /**
     * A new object on each call, relying on the shared static context.
     */
    public MyIMConnect getInstance() {
        return new MyIMConnect();
    }

    @Override
    protected Context getAppContext() {
        return sAppContext;
    }

    /** Forced offline: the community's session ends and the host's user is signed out. */
    @Override
    protected void imLogout() {
        CommunityLayout.clearLoginInfo(sAppContext);
        UserPrefs.clearUser(sAppContext);
    }

    @Override
    protected IMUserInfo getIMUserInfo() {
        IMUserInfo info = new IMUserInfo();
        info.uid = UserPrefs.getUserId(sAppContext);
        info.token = UserPrefs.getToken(sAppContext);
        info.nickName = UserPrefs.getNickname(sAppContext);
        return info;
    }

    @Override
    protected boolean isLogin() {
        return UserPrefs.isLoggedIn(sAppContext);
    }

    @Override
    protected BackgroundMsgService.NotificationInfo getNotificationInfo() {
        BackgroundMsgService.NotificationInfo info = new BackgroundMsgService.NotificationInfo();
        info.appCode = Community.APP_CODE;
        info.packName = sAppContext.getPackageName();
        info.activityName = CommunityMainActivity.class.getName();
        info.notifyIcon = sAppContext.getApplicationInfo().icon;
        info.stateIcon = sAppContext.getApplicationInfo().icon;
        return info;
    }

    @Override
    protected String getAppPath() {
        return Utils.getSdcardPath() + Constant.PATH_ROOT;
    }

    @Override
    protected String[] getShildIds() {
        // An empty array, not null, so callers can iterate it without a check.
        return new String[0];
    }
}
