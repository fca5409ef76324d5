/*
 * Runs on the main thread after MergeUserTask and copies the merged account returned by the server
 * into UserPrefs. It writes the user id, token, refresh token, avatar, nickname, kol flag and sex.
 * It writes only when the response is non-null, has HTTP 200, and has a non-null body, data and
 * result; in every other case stored preferences stay unchanged.
 */
package com.velrivex.common.CommunityImpl;

import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.MergeUserData;
import com.garnefen.circle.UserPrefs;

import java.net.HttpURLConnection;

import retrofit2.Response;

class UserInfoSaveTask implements Runnable
{
    final Response response;

    final MergeUserTask task;

    UserInfoSaveTask(MergeUserTask task, Response response)
    {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run()
    {
        if (response != null && response.code() == HttpURLConnection.HTTP_OK)
        {
            if (response.body() != null && ((BaseModel) response.body()).getData() != null
                                        && ((BaseModel) response.body()).getData().getResult() != null)
            {
                // Fields are read through sub.user_info, and their values are stored as returned.
                MergeUserData mergeUserDate = (MergeUserData) ((BaseModel) response.body()).getData().getResult();
                UserPrefs.setUserId(task.context, mergeUserDate.user_id);
                UserPrefs.setToken(task.context, mergeUserDate.access_token);
                UserPrefs.setUserIcon(task.context, mergeUserDate.sub.user_info.avatar);
                UserPrefs.setNickname(task.context, mergeUserDate.sub.user_info.nickname);
                UserPrefs.setRefreshToken(task.context, mergeUserDate.refresh_token);
                // kol is turned into a string with String.valueOf before it is stored.
                UserPrefs.setKol(task.context, String.valueOf(mergeUserDate.sub.user_info.user_idents.kol));
                UserPrefs.setSex(task.context, mergeUserDate.sub.user_info.sex);
            }
        }
    }
}
