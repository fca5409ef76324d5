/*
 * Fetches a user's information record by user ID through an asynchronous, signed GET request and
 * hands the parsed UserInformation to a listener. The listener receives the object on success and
 * null on a network error, so it must check for null.
 */
package com.elnenor.missionhall.utils;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.model.wallet.confirmphone.UserInformation;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

/**
 * Description :用户联系方式获取工具类
 */
public class UserTelNumObtainUtils {

    public interface ITelNumObtained {
        void onTelNumObtained(UserInformation information);
    }

    public void getUserInfor(String userId, final ITelNumObtained iTelNumObtained) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put(HttpConstant.TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        // The signature is computed from the map while it holds only userId and the timestamp, and
        // is added afterwards, so it never covers itself. Parameters put after this line would not
        // be part of the signed input.
        map.put("sign", UrlEncryption.getUrl(map));
        try {
            OkHttpManager.getInstance().getAsync(HttpConstant.UserInfoUrl_HZ, map, new OkHttpUICallback.ResultCallback<UserInformation>() {
                @Override
                public void onSuccess(UserInformation response) {
                    // With no listener the result is simply dropped, though the request is still
                    // sent.
                    if (iTelNumObtained == null) return;
                    iTelNumObtained.onTelNumObtained(response);
                }

                @Override
                public void onError(Call call, IOException e) {
                    if (iTelNumObtained == null) return;
                    iTelNumObtained.onTelNumObtained(null);
                }
            });
        } catch (IOException e) {
            // If getAsync throws, the exception is only printed and the listener is never called,
            // so a caller waiting on it gets no answer.
            e.printStackTrace();
        }
    }
}
