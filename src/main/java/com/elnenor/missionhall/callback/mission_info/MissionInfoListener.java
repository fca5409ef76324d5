/*
 * Callback that delivers either a typed result or a failure message.
 */
package com.elnenor.missionhall.callback.mission_info;

public interface MissionInfoListener<T> {
    void onSuccess(T result);

    void onFail(String errorMessage);
}
