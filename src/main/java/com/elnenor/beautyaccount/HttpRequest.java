/*
 * Sends JSON POST requests and multipart uploads through one shared OkHttp client, and delivers
 * each result to a CallbackListener on the thread that owns the Handler. Both public methods build
 * the request against LoginConstant.address(url), add language headers and enqueue it. OkHttp's
 * worker thread then hands the body to handleResponse, or the error to handleFailure, and both
 * post to the Handler before they touch the listener. A JSON code of 200 counts as success; any
 * other code is reported with the msg or error text. Some endpoints receive the whole envelope and
 * the rest only its data object, with the mobile field decrypted for three endpoints.
 */
package com.elnenor.beautyaccount;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @describe 网络请求
 */

public class HttpRequest {
    /**
     * Code passed to failure for transport errors, empty bodies and unparsable replies, as opposed
     * to the server's own code for a non-200 reply.
     */
    public final static int errorCodeFail = -2;
    //回调切回创建线程
    private Handler mHandler;
    //应用于post
    private OkHttpClient mOkHttpClient;

    /**
     * INSTANCE is built when getInstance first touches this holder, so the Handler binds to the
     * Looper of that first caller's thread; a first call from a thread without a Looper makes new
     * Handler() throw.
     */
    private static class InstanceHolder {
        private static final HttpRequest INSTANCE = new HttpRequest();
    }

    private final static MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public final static MediaType MEDIA_TYPE_IMG = MediaType.parse("image/*");

    public static HttpRequest getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private HttpRequest() {
        mHandler = new Handler();
        // A single client with 30-second connect, read and write timeouts serves both posts and
        // uploads.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(getHttpLoggingInterceptor())
                .build();
    }

    /**
     * 打印http日志
     *
     * @return
     */
    private Interceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Full request and response bodies are logged when either flag is set; otherwise logging
        // is off.
        if (LoginConstant.isDebug || LoginConstant.isLogEnabled)
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        else
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return httpLoggingInterceptor;
    }

    /**
     * 在网络请求的header中添加语言环境参数
     *
     * @param builder
     * @return
     */
    private Request.Builder addHttpHeader(Request.Builder builder) {
        if (builder != null) {
            String key = "Accept-Language";
            String language = "";
            // Maps the language index to a tag: for example 1 puts en-US on both headers. An index
            // outside 0 to 2 returns the builder with no language headers.
            switch (LoginConstant.language) {
                case 0:
                    language = "zh-CN";
                    break;
                case 1:
                    language = "en-US";
                    break;
                case 2:
                    language = "zh-TW";
                    break;
                default:
                    return builder;
            }
            builder.addHeader(key, language);
            builder.addHeader("X-Accept-Language", language);
        }
        return builder;
    }

    /**
     * 失败信息
     *
     * @param Msg
     * @param mListener
     */
    private void handleFailure(final CallbackListener mListener, final String Msg, final String action) {
        // A null listener means nothing is posted at all.
        if (mListener == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.failure(errorCodeFail, Msg, action);
            }
        });
    }

    /**
     * 解密手机号
     *
     * @param result
     * @return
     */
    private JSONObject handlePhone(JSONObject result) {
        if (null != result && result.containsKey("mobile") && !TextUtils.isEmpty(result.getString("mobile"))) {
            // The mobile value is replaced in place by its PhoneCipher.decrypt result under the
            // constant key; an absent or empty mobile is left as is.
            result.put("mobile", com.elnenor.beautyaccount.PhoneCipher.decrypt(result.getString("mobile"), "YOUR_PHONE_KEY"));
        }
        return result;
    }

    /**
     * Runs on OkHttp's callback thread and only posts; all JSON parsing and listener calls happen
     * inside the Runnable on the Handler's thread.
     */
    private void handleResponse(final String responseBody, final CallbackListener mListener, final String action, final String url) {
        if (mListener == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseBody)) {
                    try {
                        JSONObject object = JSON.parseObject(responseBody);
                        // getInteger returns null when code is absent, so unboxing throws and the
                        // catch below reports errorCodeFail.
                        int code = object.getInteger("code");
                        String errorMsg = "";
                        if (object.containsKey("msg")) errorMsg = object.getString("msg");
                        else if (object.containsKey("error")) errorMsg = object.getString("error");
                        if (code == 200) {
                            // These endpoints receive the full envelope, code and msg included,
                            // rather than its data field.
                            if (TextUtils.equals(url, LoginConstant.USER_LOGIN_ACTION) ||
                                    TextUtils.equals(url, LoginConstant.CHECK_MOBILE_IS_EXISTS) ||
                                    TextUtils.equals(url, LoginConstant.VERIFY_PASSWORD) ||
                                    TextUtils.equals(url, LoginConstant.CHANGE_BIND_PHONE) ||
                                    TextUtils.equals(url, LoginConstant.CHECK_DEFAULT_USER)) {
                                mListener.success(object, action);
                                return;
                            }
                            JSONObject data = object.getJSONObject("data");
                            // A success reply without a data object also falls back to the full
                            // envelope.
                            if (null == data) {
                                mListener.success(object, action);
                                return;
                            }
                            JSONObject result;
                            if (TextUtils.equals(url, LoginConstant.GET_USER_INFO_URL) || TextUtils.equals(url, LoginConstant.DO_POCO_LOGIN) || TextUtils.equals(url, LoginConstant.THIRD_LOGIN_CHINAMOBILE_GET_PHONE)) {
                                result = handlePhone(data);
                            } else result = data;
                            mListener.success(result, action);
                        } else mListener.failure(code, errorMsg, action);
                    } catch (Exception e) {
                        // Any exception here, including one thrown by the listener's own success
                        // handler, becomes a failure call with errorCodeFail.
                        mListener.failure(errorCodeFail, "网络异常，请检查网络后重试", action);
                        e.printStackTrace();
                    } catch (Throwable e) {
                        // Errors are turned into the same failure call.
                        mListener.failure(errorCodeFail, "网络异常，请检查网络后重试", action);
                        e.printStackTrace();
                    }
                } else {
                    // The HTTP status is never checked, so an empty body of any status is reported
                    // as a network failure.
                    mListener.failure(errorCodeFail, "网络异常，请检查网络后重试", action);
                }
            }
        });
    }

    /**
     * Post请求
     *
     * @param url
     * @param json
     * @param mListener
     */
    public void postRequest(final String url, final String json, final CallbackListener mListener, final String action) {
        // An empty json string returns before any request is made, and the listener is never
        // called.
        if (TextUtils.isEmpty(json)) return;
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);
        Request.Builder builder = new Request.Builder().url(LoginConstant.address(url)).post(body);
        addHttpHeader(builder);
        Request request = builder.build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(mListener, "网络异常，请检查网络后重试", action);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full on the OkHttp thread, and replies of every status go on
                // to handleResponse.
                String responseBody = response.body().string();
                handleResponse(responseBody, mListener, action, url);
            }
        });
    }

    /**
     * 图片上传
     *
     * @param url
     * @param mRequestBody
     * @param mListener
     * @param action
     */
    public void uploadPic(String url, MultipartBody mRequestBody,
                          final CallbackListener mListener, final String action) {
        Request.Builder builder = new Request.Builder().url(LoginConstant.address(url)).post(mRequestBody);
        addHttpHeader(builder);
        Request request = builder.build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(mListener, "网络异常，请检查网络后重试", action);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                // A null url matches none of the special endpoints, so upload replies yield the
                // data object, or the envelope when data is absent.
                handleResponse(responseBody, mListener, action, null);
            }
        });
    }
}
