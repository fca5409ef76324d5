/*
 * Decides whether a receiver has red-dot items for a layer by posting a signed JSON body
 * synchronously and counting the entries in the response's data list. Both public methods sign a
 * map of receiverId, a millisecond timestamp and layer, and IsHasRedRight adds appLogType. Each
 * passes the JSON to judgeRedPoint, which sets the shared isRed field before the method returns
 * it. The post blocks, so the caller waits on its own thread for the network reply.
 */
package com.elnenor.missionhall.utils.gz_Iutil;

import android.text.TextUtils;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.model.mission_hall.ReadLayerRed;
import com.elnenor.missionhall.model.mission_hall.RedCount;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;

@Deprecated
/**
 * 接口已经过期，不再使用
 */
public class ReadRedCount {
    public boolean isRed;

    /**
     * With an empty receiverId no request is made, and the method returns isRed from the previous
     * call, which is false on a new instance.
     */
    public boolean IsHasRed(String receiverId, String layer) {
        if (!TextUtils.isEmpty(receiverId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("receiverId", receiverId);
            String mTimestamp = String.valueOf(System.currentTimeMillis());
            map.put(HttpConstant.TIMESTAMP, mTimestamp);
            map.put("layer", layer);
            String mSign = UrlEncryption.getUrl(map);
            // The body carries the same receiverId, layer and timestamp that were signed.
            ReadLayerRed redBody = new ReadLayerRed(receiverId, layer, mSign, mTimestamp);
            String redBodyJson = JSON.toJSONString(redBody);
            Logger.i("isRemindVisable", "isRemindVisable: " + redBodyJson);
            judgeRedPoint(redBodyJson);
        }
        return isRed;
    }

    public boolean IsHasRedRight(String receiverId, String layer, String appLogType) {
        if (!TextUtils.isEmpty(receiverId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("receiverId", receiverId);
            String mTimestamp = String.valueOf(System.currentTimeMillis());
            map.put(HttpConstant.TIMESTAMP, mTimestamp);
            map.put("layer", layer);
            // appLogType is signed and is also passed to the five-argument ReadLayerRed
            // constructor, so the sign and the body cover the same fields.
            map.put("appLogType", appLogType);
            String mSign = UrlEncryption.getUrl(map);
            ReadLayerRed redBody = new ReadLayerRed(receiverId, layer, mSign, mTimestamp, appLogType);
            String redBodyJson = JSON.toJSONString(redBody);
            Logger.i("isRemindVisable", "isRemindVisable: " + redBodyJson);
            judgeRedPoint(redBodyJson);
        }
        return isRed;
    }

    private void judgeRedPoint(String redBodyJson) {
        try {
            // Blocking call; body().string() reads the whole response as text before parsing.
            String right = OkHttpManager.getInstance().postSyncJson(HttpConstant.MISSION_RED_COUNT, redBodyJson).body().string();
            Logger.i("sssssss", "sssssss" + right + "");
            RedCount redBackbean = JSON.parseObject(right, RedCount.class);
            Logger.i("sssssss", "sssssss" + "   :" + redBackbean.getData().size());
            // Example: a data list with 3 entries sets isRed to true, and an empty list sets it to
            // false.
            if (redBackbean.getData().size() > 0) {
                isRed = true;
            } else {
                isRed = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isRed = false;
        }
    }
}
