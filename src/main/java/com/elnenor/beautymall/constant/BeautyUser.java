/*
 * Keeps the current user and environment in public static fields and offers two ways to ask an
 * account service whether a user has bound a phone. The callback overload builds a signed GET url
 * on the PASSWORDSET manager's base url, runs it asynchronously on that manager's OkHttp client,
 * and closes each response after its handler returns. The listener overload wraps that call,
 * parses the body with Gson, stores the phone on a hit and posts the outcome to the main thread.
 */
package com.elnenor.beautymall.constant;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elnenor.beautymall.bean.IsBindPhoneBean;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 福利社当前用户与运行环境。登录由宿主完成，结果写入这里的静态字段。
 */
public class BeautyUser {
    public static String userId;
    public static String accessToken;
    /**
     * Assigned before onAccountBindSuccess is posted, so that callback can read the new number
     * from here.
     */
    public static String telNumber;
    public static String appSourceCode;
    public static String appSourceVersion;
    public static boolean isDebugModel;
    public static boolean isDevelopModel;
    //积分入口是否显示
    public static boolean isShowIntegraiton = true;
    //首页公告本次是否显示
    public static boolean isShowHomePageHint = true;

    /**
     * 直接拿到查询结果
     */
    public interface IsBindPhone {
        void onError(Call call, IOException e);

        void success(Call call, Response response) throws IOException;
    }

    /**
     * 只关心是否已绑定手机，回调在主线程
     */
    public interface OnGetAccountInfoListener {
        void onGetAccountInfoFailed();

        void onAccountBindSuccess();
    }

    /**
     * 向账户服务查询用户是否绑定手机，回调在网络线程
     */
    public static void isBindPhone(String userId, final IsBindPhone callback) {
        // Converted to text once, so the very same string goes into both the sign map and the
        // query.
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("timestamp", timestamp);
        // Computed from a map holding only userId and timestamp, the same two values later sent as
        // query parameters beside the sign.
        String sign = UrlEncryption.getUrl(map);
        RetrofitManager manager = RetrofitManager.getInstance(RetrofitManager.Status.PASSWORDSET);
        // HttpUrl.parse returns null for a url it cannot parse, and calling newBuilder would then
        // throw NullPointerException before any request is made.
        HttpUrl url = HttpUrl.parse(manager.getBaseUrl() + "services/account/transactionPassword/checkBindPhone").newBuilder()
                .addQueryParameter("sign", sign)
                .addQueryParameter("timestamp", timestamp)
                .addQueryParameter("userId", userId)
                .build();
        // enqueue returns at once. onFailure or onResponse later runs on an OkHttp worker thread,
        // not on the caller's thread.
        manager.getClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The answer is closed when success returns, whatever its status, so callers
                // read the body there.
                try {
                    callback.success(call, response);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 已绑定时记下号码并回调onAccountBindSuccess，否则回调onGetAccountInfoFailed
     */
    public static void isBindPhone(String userId, final OnGetAccountInfoListener listener) {
        // Bound to the main looper, so every post lands on the UI thread whichever thread calls
        // this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        isBindPhone(userId, new IsBindPhone() {
            @Override
            public void onError(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGetAccountInfoFailed();
                    }
                });
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // A non-200 HTTP status or a missing body skips parsing and falls through to the
                // failure post at the end.
                if (response.code() == 200 && body != null) {
                    // body.string() reads the whole body once; the response is closed in the
                    // finally of the other overload after this method returns.
                    IsBindPhoneBean bean = new Gson().fromJson(body.string(), IsBindPhoneBean.class);
                    // A phone counts as bound only if the service code is 200, data is present and
                    // the phone is longer than four characters. For example, a five-character
                    // phone passes, while a four-character one falls through to failure.
                    if (bean != null && bean.getCode() == 200 && bean.getData() != null
                            && !TextUtils.isEmpty(bean.getData().getPhone()) && bean.getData().getPhone().length() > 4) {
                        telNumber = bean.getData().getPhone();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAccountBindSuccess();
                            }
                        });
                        // Returning here keeps the failure post below from also firing after a
                        // success.
                        return;
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGetAccountInfoFailed();
                    }
                });
            }
        });
    }
}
