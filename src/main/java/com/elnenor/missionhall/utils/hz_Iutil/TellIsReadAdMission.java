/*
 * Tells the server that an advertising mission was viewed. The receiver id, mission instance id
 * and a fresh timestamp are signed with UrlEncryption.getUrl, wrapped with the signature into a
 * TellClickAdvertise, serialized with fastjson and posted asynchronously.
 */
package com.elnenor.missionhall.utils.hz_Iutil;

import android.text.TextUtils;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.model.missioninfo.jsonbean.TellClickAdvertise;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class TellIsReadAdMission
{
    public void doingAdMission(String receiverId, String missionInstanceId)
    {
        // Both ids are required; if either is null or empty, nothing is sent.
        if (TextUtils.isEmpty(receiverId) || TextUtils.isEmpty(missionInstanceId))
        {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("receiverId", receiverId);
        map.put("missionInstanceId", missionInstanceId);

        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The timestamp that is signed is the same string placed in the body.
        map.put(HttpConstant.TIMESTAMP, timeStamp);

        String url = UrlEncryption.getUrl(map);

        // In this constructor the signature argument comes before the timestamp.
        TellClickAdvertise tellClickAdvertise = new TellClickAdvertise(receiverId, missionInstanceId, url, timeStamp);

        String s = JSON.toJSONString(tellClickAdvertise);

        tellHasClickAdMission(s);

    }

    /**
     * Fire-and-forget post to HttpConstant.MISSION_INFO_ADVERTISE; success is only logged and
     * network errors are ignored.
     */
    private void tellHasClickAdMission(String events)
    {
        try
        {
            OkHttpManager.getInstance().postAsyncJson(HttpConstant.MISSION_INFO_ADVERTISE, events, new OkHttpUICallback.ResultCallback<Object>()
            {
                @Override
                public void onSuccess(Object response)
                {
                    Logger.i("onSuccess", "onSuccess" + response.toString());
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
