/*
 * Fetches the data for the mission hall entry tip and decides which description and red-dot title
 * to pass to a listener. showTips stores the user id and application context in static fields,
 * signs the request parameters, and posts them asynchronously. The success callback hands the
 * response to dealBackData. dealBackData compares the recommend and award times with the last
 * click time saved under key. StoreTime writes that time, so showTips must run before a response
 * arrives, and both classes' setKey must get the same flag for the read to match the write.
 */
package com.elnenor.missionhall.utils.gz_Iutil;

import android.content.Context;
import android.text.TextUtils;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.model.interact_gz.MHEntryData;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.SharePreferenceUtil;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

public class MissionHallEntryTip {
    //获取任务大厅入口红点
    public static final String TAG = MissionHallEntryTip.class.getSimpleName();
    /**
     * Preference key for the last stored click time; setKey switches it between the debug and
     * normal keys.
     */
    public static String key = KeyConstant.RECENT_STORE_TIME_NORMAL;
    /**
     * Application context from the last showTips call, used by dealBackData to read preferences;
     * it is null when showTips received a null context.
     */
    public static Context mContext;
    /**
     * User id from the last showTips call. dealBackData treats an empty value as a guest, so a
     * newer showTips call changes how a response still in flight is handled.
     */
    public static String userid;

    public interface MissionEntryTipUpdateListener{
        /**
         * mTvDesTv is the description, mTvRedTv the red-dot title (empty when none should show),
         * and ikonw is true only when an award title is passed.
         */
        void updateData(String mTvDesTv, String mTvRedTv, boolean ikonw);
    }

    public static MissionEntryTipUpdateListener missionEntryTipUpdateListener;

    public static void showTips(Context context,
                                String receiverId,
                                String appLogType,
                                 String layer,//层级
                                 String appName,
                                 String system,//系统平台
                                 String version_name,//当前版本名称
                                 MissionEntryTipUpdateListener tipListener){
        // Stored before the argument check and cleared once the request has been handed off.
        missionEntryTipUpdateListener = tipListener;
        userid = receiverId;
        mContext = context != null ? context.getApplicationContext() : null;
        // receiverId is not checked, so a guest with an empty id still sends a request. If any of
        // the other five arguments is empty, no request is made and the listener is never called.
        if (!TextUtils.isEmpty(appLogType)
                &&!TextUtils.isEmpty(layer)
                &&!TextUtils.isEmpty(appName)
                &&!TextUtils.isEmpty(system)
                &&!TextUtils.isEmpty(version_name)
                 ) {
            HashMap<String, String> map = new HashMap<>();
            map.put("receiverId", receiverId);//userid
            map.put("appLogType", appLogType);//统计id
            map.put("layer", layer);//层
            map.put("appName", appName);//appname
            map.put("system", system);//系统平台
            map.put(KeyConstant.APP_VERSION, version_name);//app版本号
            // The same timestamp goes into both the signed map and the JSON body, so the sign
            // covers the value that is sent.
            String times = String.valueOf(System.currentTimeMillis());
            map.put(HttpConstant.TIMESTAMP, times);

            String sign = "";
            // The signature covers the map, whose version entry uses KeyConstant.APP_VERSION as
            // its key, while the body names the field appVersion.
            sign = UrlEncryption.getUrl(map);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("receiverId", receiverId);
                jsonObject.put("appLogType", appLogType);
                jsonObject.put("layer", layer);
                jsonObject.put("appName", appName);
                jsonObject.put("system", system);
                jsonObject.put("appVersion", version_name);
                jsonObject.put("timestamp", times);
                jsonObject.put("sign", sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.i(TAG, "showTips: " + jsonObject.toString() + "\n" +
                    "url  :" + HttpConstant.MISSSION_RECOMMEND_AWARD_TIP);
            // The listener is passed as an argument, so clearing the static field afterwards does
            // not stop the callback from reaching it.
            getMissionHallEntryData(jsonObject.toString(),missionEntryTipUpdateListener);
        }
        missionEntryTipUpdateListener = null;
    }

    public static void getMissionHallEntryData(String jsonString,
                                                MissionEntryTipUpdateListener missionEntryTipUpdateListener){
        try {
            OkHttpManager.getInstance().postAsyncJson(HttpConstant.MISSSION_RECOMMEND_AWARD_TIP, jsonString, new OkHttpUICallback.ResultCallback<MHEntryData>() {
                @Override
                public void onSuccess(MHEntryData dataBack) {
                    Logger.i(TAG, "onSuccess: " + dataBack);
                    // Only a response with code 200, success true and non-null data reaches
                    // dealBackData; other responses and network errors leave the listener
                    // uncalled.
                    if (dataBack == null) {
                        return;
                    }
                    if (dataBack != null && dataBack.getCode() == 200 && dataBack.isSuccess()) {
                        if(dataBack.getData() != null){
                            dealBackData(dataBack.getData(),missionEntryTipUpdateListener);
                        }
                    }
                }

                @Override
                public void onError(Call call, IOException e) {
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void dealBackData(MHEntryData.DataBean dataBack,
                                     MissionEntryTipUpdateListener missionEntryTipUpdateListener) {
        // The 0L default makes getData return a Long, so the cast holds; with nothing stored,
        // every positive recommend time counts as newer.
        long recentTime = (long) SharePreferenceUtil.getData(mContext, key, 0l);
        Logger.i(TAG, "dealBackData2: "+recentTime);
        if (!TextUtils.isEmpty(userid)){
            String des = dataBack.getDes();
            long recommendTime = dataBack.getRecommendTime();
            long awardTime = dataBack.getAwardTime();
            Logger.i(TAG, "dealBackData1: "+recommendTime);
            // For non-negative times, the four checks below make exactly one update. Both times
            // zero gives an empty title. An award time later than, or equal to, a positive
            // recommend time gives the award title with true. A later recommend time gives the
            // recommend title only if it is newer than the stored time. Example: recommend 5000,
            // award 3000, stored 4000 shows the recommend title; with stored 6000 the title is
            // empty.
            if (recommendTime == 0&&awardTime ==0) {
                if (missionEntryTipUpdateListener!=null){
                    missionEntryTipUpdateListener.updateData(des, "",false);
                }
            }
            if (awardTime > recommendTime) {
                if (missionEntryTipUpdateListener!=null){
                    missionEntryTipUpdateListener.updateData(des, dataBack.getAwardTitle(), true);
                }
            }
            if(awardTime == recommendTime){
                if (recommendTime > 0 ){
                    if (missionEntryTipUpdateListener!=null){
                        missionEntryTipUpdateListener.updateData(des, dataBack.getAwardTitle(), true);
                    }
                }
            }
            if (recommendTime > awardTime) {
                if (recommendTime > recentTime) {
                    if (missionEntryTipUpdateListener!=null){
                        missionEntryTipUpdateListener.updateData(des, dataBack.getRecommendTitle(), false);
                    }
                } else {
                    if (missionEntryTipUpdateListener!=null) {
                        missionEntryTipUpdateListener.updateData(des, "",false);
                    }
                }
            }
        }else {
            // 游客
            Logger.i(TAG, "dealBackData1: "+dataBack.getRecommendTime());
            // Guests never see award titles. A zero recommend time, or one not newer than the
            // stored time, sends an empty title; otherwise the recommend title goes out with
            // false.
            if (dataBack.getRecommendTime() == 0){
                if (missionEntryTipUpdateListener!=null){
                    missionEntryTipUpdateListener.updateData(dataBack.getDes(), "",false);
                }
            }else if(dataBack.getRecommendTime() > recentTime){
                if (missionEntryTipUpdateListener!=null){
                    missionEntryTipUpdateListener.updateData(dataBack.getDes(), dataBack.getRecommendTitle(), false);
                }
            }else{
                if (missionEntryTipUpdateListener!=null){
                    missionEntryTipUpdateListener.updateData(dataBack.getDes(), "",false);
                }
            }
        }
    }

    /**
     * Passing true selects the debug key; StoreTime keeps its own key, so set both with the same
     * value.
     */
    public static void setKey(boolean b) {
        if(b){
            key = KeyConstant.RECENT_STORE_TIME_DEBUG;
        }else {
            key = KeyConstant.RECENT_STORE_TIME_NORMAL;
        }
    }
}
