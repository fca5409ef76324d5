/*
 * Redeems a coupon code. The request fields are signed with UrlEncryption.getUrl and sent,
 * together with the sign, as a JSON body through the INTEGRATION RetrofitManager instance. The
 * outcome goes straight to the caller's CouponCallBack.
 */
package com.elnenor.beautymall.utils.httphelper;

import com.elnenor.beautymall.bean.coupon.CodeCoupon;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.utils.UrlEncryption;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CouponHttphelper {
    public void codeChangeCoupon(String couponCode, long userId, final  CouponCallBack<CodeCoupon> callback){
        long currentTimeMillis = System.currentTimeMillis();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("couponCode",couponCode);
        hashMap.put("userId",String.valueOf(userId));
        // The same timestamp string goes into the signed map and the JSON body, so the sign
        // matches the sent value.
        hashMap.put("timestamp",String.valueOf(currentTimeMillis));
        hashMap.put("appChannel", BeautyUser.appSourceCode);
        // Keys are sorted to appChannel, couponCode, timestamp, userId before signing. userId is
        // signed as text but sent as a JSON number below.
        String url = UrlEncryption.getUrl(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("couponCode",couponCode);
            jsonObject.put("userId",userId);
            jsonObject.put("timestamp",String.valueOf(currentTimeMillis));
            jsonObject.put("appChannel", BeautyUser.appSourceCode);
            jsonObject.put("sign",url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).getCodeCoupon(jsonObject.toString(), new RetrofitManager.ResultCallback<CodeCoupon>() {
            @Override
            public void onError(Call<CodeCoupon> call, Throwable t) {
                callback.onError(call, t);
            }

            @Override
            public void onSuccess(Call<CodeCoupon> call, Response<CodeCoupon> response) {
                callback.success(call,response);
            }
        });
    }


    /**
     * 自定义回调 接口
     *
     * @param <T>
     */
    public interface CouponCallBack<T> {
        void success(Call<T> call, Response<T> response);

        void onError(Call<T> call, Throwable t);
    }
}
