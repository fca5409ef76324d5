/*
 * Asks the server whether a receiver should see a mission red dot. IsHasRed signs the receiver id
 * together with a fresh millisecond timestamp and serialises the request body with fastjson. It
 * then hands the JSON to judgeRedPoint, which posts it asynchronously, and the callback writes the
 * answer into the shared isRed field later. The boolean returned is whatever isRed holds when the
 * post is queued, not the reply to this request.
 */
package com.elnenor.missionhall.utils.gz_Iutil;

import android.text.TextUtils;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.model.mission_hall.CnachholbarMission;
import com.elnenor.missionhall.model.mission_hall.Task;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 接口已经过期，不再使用
 */
@Deprecated
public class ReadIsHasRed {
    /**
     * Starts false and is written only by the success callback below.
     */
    public boolean isRed;

    /**
     * A null or empty receiverId sends nothing and returns false without changing isRed.
     */
    public boolean IsHasRed(String receiverId) {
        if (!TextUtils.isEmpty(receiverId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("receiverId", receiverId);
            // The same timestamp string goes into the signed map and the request body, so the sign
            // matches the body's timestamp.
            String mTimestamp = String.valueOf(System.currentTimeMillis());
            map.put(HttpConstant.TIMESTAMP, mTimestamp);
            String mSign = UrlEncryption.getUrl(map);
            Task.IsRemainAward redBody = new Task.IsRemainAward(receiverId, mSign, mTimestamp);
            String redBodyJson = JSON.toJSONString(redBody);
            judgeRedPoint(redBodyJson);
            return isRed;
        }
        return false;
    }

    private void judgeRedPoint(String redBodyJson) {
        try {
            OkHttpManager.getInstance().postAsyncJson(HttpConstant.MISSION_RED, redBodyJson, new OkHttpUICallback.ResultCallback<CnachholbarMission>() {
                @Override
                public void onSuccess(CnachholbarMission cacheBody) {
                    // A null response leaves isRed at its previous value.
                    if (cacheBody == null) {
                        return;
                    }

                    // The flag is inverted: a false data value turns the dot on, a true one turns
                    // it off.
                    if (!cacheBody.isData()) {
                        isRed = true;
                    } else {
                        isRed = false;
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


}
