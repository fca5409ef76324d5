/*
 * Asks the wallet service whether a user has a bound phone number. The user id and a timestamp are
 * signed with UrlEncryption.getWalletAndCouponUrl, the signature is added to the same map, and the
 * map is sent as an asynchronous GET. dealResult maps the reply onto the listener.
 */
package com.elnenor.missionhall.utils.hz_Iutil;

import android.text.TextUtils;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.model.wallet.walletResultBean.PhoneResultBean;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class JudgePhoneNum {
    public static final String TAG = "JudgePhoneNum";
    /**
     * Receives true with the phone number when one is bound, or false with an empty string when
     * the service reports none.
     */
    public interface JudgePhoneListener{
        void isBindPhone(boolean isBind,String phone);
    }

    /**
     * 判断绑定手机号
     * @param userId
     * @param judgePhoneListener
     */
    public static void judgeIsBindPhone(String userId, final JudgePhoneListener judgePhoneListener){
        if(TextUtils.isEmpty(userId)){
            return;
        }
        Map<String, String> params = new HashMap<>();
        String data = String.valueOf(System.currentTimeMillis());
        params.put(HttpConstant.TIMESTAMP, data);
        params.put(KeyConstant.POST_USERID, userId);
        String sign = UrlEncryption.getWalletAndCouponUrl(params);
        // The sign is added after signing, so it is sent but is not part of the signed string.
        params.put(KeyConstant.POST_SIGN, sign);
        try {
            OkHttpManager.getInstance().getAsync(HttpConstant.WALLET_IS_BIND_PHONE, params, new OkHttpUICallback.ResultCallback<PhoneResultBean>() {
                @Override
                public void onSuccess(PhoneResultBean phoneResultBean) {
                    if (phoneResultBean != null){
                        dealResult(phoneResultBean,judgePhoneListener);
                    }
                }

                // Network failures never reach the listener, so the caller gets no callback at all
                // in that case.
                @Override
                public void onError(Call call, IOException e) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void dealResult(PhoneResultBean phoneResultBean, JudgePhoneListener judgePhoneListener){
        if (phoneResultBean == null){
            return;
        }
        int code = phoneResultBean.getCode();
        // Only two codes notify the listener: 200 with non-null data gives (true, phone) and 50126
        // gives (false, ""). Any other code, or 200 without data, produces no callback.
        switch (code){
            case 200:
                if (phoneResultBean.getData() != null){
                    if (judgePhoneListener != null){
                        judgePhoneListener.isBindPhone(true,phoneResultBean.getData().getPhone());
                        Logger.i(TAG, "onSuccess: "+phoneResultBean.getData().getPhone());
                    }
                }
                break;
             // 未绑定手机号
             case 50126:
                 if (judgePhoneListener != null){
                     judgePhoneListener.isBindPhone(false,"");
                 }
                 break;
        }
    }

}
