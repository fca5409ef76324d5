/*
 * Sends a signed request that adds a user to a mission instance, and only logs the outcome. The
 * sign is computed from userId and a millisecond timestamp. The id is then parsed to an int for
 * the body, and the same timestamp string is set on the bean, so the body matches what was signed.
 * The post is asynchronous and the response object is never read.
 */
package com.elnenor.missionhall.utils.gz_Iutil;

import android.text.TextUtils;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.model.missioninfo.jsonbean.TransferToJoinMissionBean;
import com.elnenor.missionhall.model.missioninfo.responsebean.TransferToJoinMission;
import com.elnenor.missionhall.utils.common.Logger;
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
public class TransferJoinMission {

    /**
     * mUserId must be a decimal integer string, because Integer.valueOf throws
     * NumberFormatException for other text and nothing here catches it. A null or empty id skips
     * the request, though the sign has already been computed.
     */
    public void transferToJoinMission(String mUserId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", mUserId);
        String mTimestamp = String.valueOf(System.currentTimeMillis());
        map.put(HttpConstant.TIMESTAMP, mTimestamp);
        String sign = UrlEncryption.getUrl(map);
        if (!TextUtils.isEmpty(mUserId)) {
            int userid = Integer.valueOf(mUserId);
            TransferToJoinMissionBean bean = new TransferToJoinMissionBean(userid, sign);
            // This must be the timestamp placed in the signed map above, or the sign will not
            // match the body.
            bean.setTimestamp(mTimestamp);
            String beanJson = JSON.toJSONString(bean);
            Logger.i("transferToJoinMission", "transferToJoinMission: jsonString = " + beanJson + " ; baseurl = " + HttpConstant.MISSION_INFO_APPEND_CHEAT_TO_INSTANCE);
            try {
                // Success and failure are only logged, so callers get no result. Only an
                // IOException raised while queuing the post is caught below.
                OkHttpManager.getInstance().postAsyncJson(HttpConstant.MISSION_INFO_APPEND_CHEAT_TO_INSTANCE, beanJson, new OkHttpUICallback.ResultCallback<TransferToJoinMission>() {
                    @Override
                    public void onSuccess(TransferToJoinMission transferToJoinMission) {
                        Logger.i("transferToJoinMission", "transferToJoinMission   onSuccess:  succuss");
                    }

                    @Override
                    public void onError(Call call, IOException e) {
                        Logger.i("transferToJoinMission", "transferToJoinMission   onError:  fail");
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
