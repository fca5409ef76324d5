/*
 * Notifies the server that a user completed their profile for a mission. Callers set the static
 * receiverId and missionInstanceId first. onUserMaterialChanged then posts them with a timestamp
 * as JSON, and a successful reply sets isHadCompleted so later calls send nothing.
 */
package com.elnenor.missionhall.utils.interact_gz;

import android.text.TextUtils;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CompleteUserMaterialUtil
{
    private static final String TAG = "CompleteUserMaterialUti";
    /**
     * Set true only by a success reply and reset to false by a failed one, so a failure lets the
     * next call try again. It changes only when a reply arrives, so calls made while a post is
     * pending each send another request.
     */
    public static boolean isHadCompleted;

    public static String receiverId;  // 领取任务的用户id
    public static String missionInstanceId;//任务实例id


    public static void onUserMaterialChanged()
    {

        if ( TextUtils.isEmpty(receiverId) ||  TextUtils.isEmpty(missionInstanceId))
        {
            return;
        }

        if(isHadCompleted)
        {
            return;
        }

        Map<String, String> map = new HashMap<>();

        map.put("receiverId", receiverId);
        map.put("missionInstanceId", missionInstanceId);

        String timestamp = String.valueOf(System.currentTimeMillis());
        map.put("timestamp", timestamp);

        // The sign field carries the sorted, URL-encoded parameter string itself, not an HMAC of
        // it.
        String urlEncode = UrlEncryption.getUrlEncode(map);

        PostBeanMaterail postBeanMaterail = new PostBeanMaterail(receiverId,missionInstanceId,timestamp,urlEncode);

        String events = JSON.toJSONString(postBeanMaterail);

        if (OkHttpManager.getInstance() == null)
        {
            return;
        }

        try
        {
            OkHttpManager.getInstance().postAsyncJson(HttpConstant.INFO_TYPE_MISSION_MATERIAL, events, new OkHttpUICallback.ResultCallback<MaterialBean>()
            {
                @Override
                public void onSuccess(MaterialBean response)
                {
                    if (response == null)
                    {
                        return;
                    }


                    if(response.isSuccess())
                    {
                        isHadCompleted = true;
                    }
                    else
                    {
                        isHadCompleted = false;
                    }



                    Logger.e(TAG, "onSuccess: " + " 完善资料 通知后台");
                }

                // Network errors leave isHadCompleted unchanged.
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
