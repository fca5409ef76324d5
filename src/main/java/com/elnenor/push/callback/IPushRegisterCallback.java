/*
 * Receives a push registration's device id or error, and supplies an app id and key for each of
 * three push services.
 */
package com.elnenor.push.callback;

public interface IPushRegisterCallback {
    void onSuccess(String deviceId);

    void onFail(int errorCode, String message);

    String getOppoPushAppId();

    String getOppoPushAppKey();

    String getMiPushAppId();

    String getMiPushAppKey();

    String getMzPushAppId();

    String getMzPushAppKey();
}
