/*
 * Fetches a user's information by asynchronous GET. The user id and timestamp are signed with
 * UrlEncryption.getUrl, and the signature is added to the same map under "sign". The result is
 * handed to an ITelNumObtained callback.
 */
package com.elnenor.missionhall.utils.hz_Iutil;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.model.wallet.confirmphone.UserInformation;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserTelNumObtainUtils
{

    public void getUserInfor(String userId, final ITelNumObtained iTelNumObtained)
    {

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);

        String timestamp = String.valueOf(System.currentTimeMillis());

        map.put(HttpConstant.TIMESTAMP, timestamp);
        //加密后得到 的签名值
        String sign = UrlEncryption.getUrl(map);
        // Added after signing, so the signature covers only userId and the timestamp.
        map.put("sign", sign);

        try
        {
            OkHttpManager.getInstance().getAsync(HttpConstant.UserInfoUrl_HZ, map, new OkHttpUICallback.ResultCallback<UserInformation>()
            {
                @Override
                public void onSuccess(UserInformation response)
                {
                    if (iTelNumObtained == null)
                    {
                        return;
                    }

                    iTelNumObtained.onTelNumObtained(response);
                }

                @Override
                public void onError(Call call, IOException e)
                {

                    if (iTelNumObtained == null)
                    {
                        return;
                    }

                    // A network error is reported as a null result, so the callback has to handle
                    // null.
                    iTelNumObtained.onTelNumObtained(null);

                }
            });
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Called with the parsed reply on success or with null on a network error; it is not called if
     * starting the request throws.
     */
    public interface ITelNumObtained
    {
        void onTelNumObtained(UserInformation userInformation);
    }
}
