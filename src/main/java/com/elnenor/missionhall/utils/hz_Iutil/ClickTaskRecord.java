/*
 * Reports that a user tapped a mission. The six inputs plus a current timestamp are signed with
 * UrlEncryption.getUrl. That same timestamp and the signature are packed into a PostClickRecord,
 * serialized to JSON with fastjson and posted asynchronously. The call returns before any reply,
 * and replies are only logged.
 */
package com.elnenor.missionhall.utils.hz_Iutil;

import android.text.TextUtils;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.model.missioninfo.jsonbean.PostClickRecord;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ClickTaskRecord
{
    private static final String TAG = "ClickTaskRecord";

    public void clickGoTaskRecord(String missionId, String missionInstanceId, String appName, String deviceId, String appVersion, String sys)
    {
        // A null or empty argument drops the report silently, so no request is sent.
        if (TextUtils.isEmpty(missionId) || TextUtils.isEmpty(missionInstanceId) || TextUtils.isEmpty(appName)
                || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(sys))
        {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("missionId", missionId);
        map.put("missionInstanceId", missionInstanceId);
        map.put("appName", appName);
        map.put("deviceId", deviceId);
        map.put("appVersion", appVersion);
        // The sys argument is signed under the key "system".
        map.put("system", sys);

        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The same timeStamp string goes into both the signed map and the posted body, so both
        // carry one value.
        map.put(HttpConstant.TIMESTAMP,timeStamp);


        String url = UrlEncryption.getUrl(map);


        PostClickRecord postClickRecord = new PostClickRecord(missionId,missionInstanceId,appName,deviceId,appVersion,sys,timeStamp,url);

        String s = JSON.toJSONString(postClickRecord);

        Logger.i(TAG, "clickGoTaskRecord" + s);
        TellHasClickTask(s);
    }

    /**
     * Posts the JSON body to HttpConstant.INFO_CLICK_TASK. Network errors are ignored, and only an
     * IOException thrown while starting the call is printed.
     */
    private void TellHasClickTask(String event)
    {

        try
        {
            OkHttpManager.getInstance().postAsyncJson(HttpConstant.INFO_CLICK_TASK, event, new OkHttpUICallback.ResultCallback<Object>()
            {
                @Override
                public void onSuccess(Object response)
                {
                    Logger.i(TAG,"onSuccess: "+response.toString());
                }

                @Override
                public void onError(Call call, IOException e)
                {

                }
            });
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

}
