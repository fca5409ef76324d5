package com.velrivex.common.mqtt_v2;

import android.content.Context;

public class MyIMConnect extends IMConnect {
    public MyIMConnect getInstance() {
        return new MyIMConnect();
    }

    @Override
    protected Context getAppContext() {
        return null;
    }

    @Override
    protected void imLogout() {

    }

    @Override
    protected IMUserInfo getIMUserInfo() {
        return null;
    }

    @Override
    protected boolean isLogin() {
        return false;
    }

    @Override
    protected BackgroundMsgService.NotificationInfo getNotificationInfo() {
        return null;
    }

    @Override
    protected String getAppPath() {
        return null;
    }

    @Override
    protected String[] getShildIds() {
        return new String[0];
    }
}
