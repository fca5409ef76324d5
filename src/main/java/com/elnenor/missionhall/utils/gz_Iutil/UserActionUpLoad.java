/*
 * Reports a user action event to the server as signed JSON. Each public method copies its
 * arguments into a map under the server's snake_case keys, adds os = "android" and a current
 * millisecond timestamp, and signs the map. It then builds a UserActionBean from the same values
 * plus the sign and timestamp. UpLoadJson posts the JSON asynchronously. setPostParams also sends
 * mission, share-type and ad fields, while setPostParamsT sends only the shorter base set.
 */
package com.elnenor.missionhall.utils.gz_Iutil;

import android.util.Log;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.model.interact_gz.UserActionBean;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

@Deprecated
/**
 * 接口已经过期，不再使用
 */
public class UserActionUpLoad {

    /**
     * timeTamp is the caller's event time, sent under "time". It is separate from the request
     * timestamp generated below, and the sign covers both.
     */
    public void setPostParams(String logtype, String timeTamp, String timesOnline, String monittr, String appName, String missionInstanceId, String missionId, String missionType, String materialid, String sharePlatForm, String shareType, String tj_bid, String uid, String ad_name) {
        HashMap<String, String> mapRaw = new HashMap<>();
        mapRaw.put("log_type", logtype);
        mapRaw.put("time", timeTamp);
        mapRaw.put("times_online", timesOnline);
        mapRaw.put("monitor_type", monittr);
        mapRaw.put("app_name", appName);
        mapRaw.put("mission_instance_id", missionInstanceId);
        mapRaw.put("mission_id", missionId);
        mapRaw.put("mission_type", missionType);
        mapRaw.put("material_id", materialid);
        mapRaw.put("share_platform", sharePlatForm);
        mapRaw.put("share_type", shareType);
        mapRaw.put("_tj_bid", tj_bid);
        mapRaw.put("uid", uid);
        mapRaw.put("ad_name", ad_name);
        // The bean below receives the same "android" literal, so the signed value and the body
        // value must change together.
        mapRaw.put("os", "android");
        String mTimestamp = String.valueOf(System.currentTimeMillis());
        mapRaw.put(HttpConstant.TIMESTAMP, mTimestamp);
        String mSign = UrlEncryption.getUrl(mapRaw);
        // Arguments follow UserActionBean's constructor order, not the map's insertion order. When
        // adding a field, match it by position and also put it into mapRaw so the sign covers it.
        UserActionBean bean = new UserActionBean(logtype, timeTamp, timesOnline, monittr, appName, materialid, sharePlatForm, tj_bid, uid, "android", mTimestamp, mSign, missionInstanceId, missionId, missionType, shareType, ad_name);
        String jsonUpload = JSON.toJSONString(bean);
        UpLoadJson(jsonUpload);
    }


    /**
     * Sends the base fields only and leaves out mission instance, mission id, mission type, share
     * type and ad name. It uses the twelve-argument bean constructor and logs the body before
     * upload.
     */
    public void setPostParamsT(String logtype, String timeTamp, String timesOnline, String monittr, String appName, String materialid, String sharePlatForm, String tj_bid, String uid) {
        HashMap<String, String> mapRaw = new HashMap<>();
        mapRaw.put("log_type", logtype);
        mapRaw.put("time", timeTamp);
        mapRaw.put("times_online", timesOnline);
        mapRaw.put("monitor_type", monittr);
        mapRaw.put("app_name", appName);
        mapRaw.put("material_id", materialid);
        mapRaw.put("share_platform", sharePlatForm);
        mapRaw.put("_tj_bid", tj_bid);
        mapRaw.put("uid", uid);
        mapRaw.put("os", "android");
        String mTimestamp = String.valueOf(System.currentTimeMillis());
        mapRaw.put(HttpConstant.TIMESTAMP, mTimestamp);
        String mSign = UrlEncryption.getUrl(mapRaw);
        UserActionBean bean = new UserActionBean(logtype, timeTamp, timesOnline, monittr, appName, materialid, sharePlatForm, tj_bid, uid, "android", mTimestamp, mSign);
        String jsonUpload = JSON.toJSONString(bean);
        Log.i("upload", jsonUpload);
        UpLoadJson(jsonUpload);
    }


    /**
     * Only an IOException thrown while queuing the post is caught. Failures delivered to onError
     * are ignored, and a success only logs the response.
     */
    private void UpLoadJson(String jsonUpload) {
        try {
            OkHttpManager.getInstance().postAsyncJson(HttpConstant.UPLOAD_USER_ACTION, jsonUpload, new OkHttpUICallback.ResultCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    Log.i("UpLoadJson", "UpLoadJson   :" + o.toString());
                }

                @Override
                public void onError(Call call, IOException e) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
