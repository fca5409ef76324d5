/*
 * Tells the server that the mission hall red dot was clicked. hasRedRight checks its four
 * arguments and signs them together with a timestamp through UrlEncryption. It wraps them in a
 * ReadLayerRed serialized by fastjson, and judgeRed posts that JSON asynchronously. The reply is
 * only logged.
 */
package com.elnenor.missionhall.utils.gz_Iutil;

import android.text.TextUtils;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.model.mission_hall.ReadLayerRed;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

public class TellHasClick {


    public void hasRedRight(String receiverId,
                            String layer,//层级
                            String appLogType,
                            String appName){
        // Unlike MissionHallEntryTip.showTips, this requires a non-empty receiverId, so guests
        // send nothing; any empty argument skips the request silently.
        if (!TextUtils.isEmpty(receiverId)
                &&!TextUtils.isEmpty(layer)
                &&!TextUtils.isEmpty(appName)
                &&!TextUtils.isEmpty(appLogType)){
            HashMap<String, String> map = new HashMap<>();
            map.put("receiverId",receiverId);//userid
            // The timestamp is taken once and used both in the signed map and in the body.
            String timestamp = String.valueOf(System.currentTimeMillis());
            map.put(HttpConstant.TIMESTAMP, timestamp);
            map.put("layer",layer);//层
            map.put("appLogType", appLogType);//appLogType
            map.put("appName", appName);//appName
            String sign = UrlEncryption.getUrl(map);
            // Arguments go to ReadLayerRed in the order receiverId, layer, sign, timestamp,
            // appLogType, appName.
            String judgeRedJsonObject = JSON.toJSONString(new ReadLayerRed(
                    receiverId,layer,sign,timestamp,appLogType,appName));
            Logger.i("isRemindVisable", "isRemindVisable: "+judgeRedJsonObject);
            judgeRed(judgeRedJsonObject);
        }
    }

    /**
     * 通知后台红点已被点击
     * @param judgeRedJsonObject
     */
    public void judgeRed(String judgeRedJsonObject ){
        try {
            OkHttpManager.getInstance().postAsyncJson(
                    HttpConstant.MISSIONHALL_READ, judgeRedJsonObject,
                    new OkHttpUICallback.ResultCallback<Object>() {
                        @Override
                        public void onSuccess(Object response) {
                            Logger.i("isRemindVisable","点击了按钮，告诉后台已经点击了小红点");
                        }

                        @Override
                        public void onError(Call call, IOException e) {

                        }
                    });
        } catch (IOException e) {
            // postAsyncJson declares IOException; it is printed here and not passed on.
            e.printStackTrace();
        }
    }
}
