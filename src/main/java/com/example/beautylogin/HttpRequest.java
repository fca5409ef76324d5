/*
 * Sends POST requests through one shared OkHttp client and delivers parsed results to
 * CallbackListener on the main thread. getInstance returns a lazily created singleton. Its Handler
 * binds to the looper of the thread that first calls getInstance, so that must be the main thread.
 * postRequest and postRequest1 send param as the single form field "req" and unwrap the
 * code/data/ret_code envelope; they differ only in what success receives. postRequestMallPoint
 * sends a raw JSON body and ignores the outcome.
 */
package com.example.beautylogin;

import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

/**
 * 请求单例类
 */

public class HttpRequest {

    /**
     * The no-arg Handler uses the constructing thread's looper and throws on a thread without one.
     */
    private final Handler mainHandler= new Handler();
    /**
     * Negative local codes passed to failure: -10 for a transport failure, -20 for a parse or
     * envelope error.
     */
    public static final int HTTP_CONNECT_ERROR = -10;
    public static final int JSON_PARSE_ERROR = -20;

    private HttpRequest() {
    }

    /**
     * The holder class loads on the first getInstance, so creation is lazy and class
     * initialization runs it once.
     */
    private static class HttpRequestHolder {
        private static final HttpRequest INSTANCE = new HttpRequest();
    }

    public static HttpRequest getInstance() {
        return HttpRequestHolder.INSTANCE;
    }

    /**
     * Shared by all requests, with a 30 s limit each for connect, read and write; BASIC logging
     * prints request and response lines.
     */
    private OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new HttpLoggingInterceptor()
                    .setLevel( HttpLoggingInterceptor.Level.BASIC)
            )
            .build();

    /**
     * 异步的post请求
     *@param url,请求的地址
     * @param param,表单形式的参数
     * @param listener,回调接口
     */
    public void postRequest(String url, final String param, final CallbackListener listener) {
        // The whole param string goes into one form field named "req".
        RequestBody body = new FormBody.Builder()
                .add(REQUEST_KEY, param)
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a worker thread, so results are posted to mainHandler for
                // listeners that touch views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.failure("网络异常", HTTP_CONNECT_ERROR);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body; the HTTP status is never checked, only the
                // JSON "code".
                final String json = response.body().string();
                // An empty body returns here, so neither listener method is called for it.
                if(TextUtils.isEmpty(json)){
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject response = new JSONObject(json);
                            // Envelope: code 200, then data.ret_code 0 means success; e.g.
                            // {"code":200,"data":{"ret_code":0,"ret_data":{…}}} calls
                            // success(ret_data). A missing "code" reads as 0 and goes to the outer
                            // failure branch.
                            int code = response.optInt("code");
                            if (code == 200) {
                                // A missing "data" leaves dataJso null, and the resulting
                                // NullPointerException is caught below as a parse error.
                                JSONObject dataJso = response.optJSONObject("data");
                                int ret_code = dataJso.optInt("ret_code");
                                if (ret_code == 0) {
                                    // optJSONObject returns null rather than throwing, so success
                                    // may receive null when ret_data is absent.
                                    JSONObject ret_data = dataJso.optJSONObject("ret_data");
                                    listener.success(ret_data);
                                } else {
                                    String msg = dataJso.optString("ret_msg");
                                    listener.failure(msg, ret_code);
                                }
                            } else {
                                String msg = response.optString("message");
                                listener.failure(msg, code);
                            }
                        } catch (Exception e) {
                            // Any exception here, including one thrown by the listener's own
                            // success, is reported as JSON_PARSE_ERROR.
                            listener.failure("JSON解析异常", JSON_PARSE_ERROR);
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * Same request and envelope handling as postRequest, but success always gets a new empty
     * JSONObject and ret_data is ignored.
     */
    public void postRequest1(String url, final String param, final CallbackListener listener) {
        RequestBody body = new FormBody.Builder()
                .add(REQUEST_KEY, param)
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.failure("网络异常", HTTP_CONNECT_ERROR);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                if(TextUtils.isEmpty(json)){
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject response = new JSONObject(json);
                            int code = response.optInt("code");
                            if (code == 200) {
                                JSONObject dataJso = response.optJSONObject("data");
                                int ret_code = dataJso.optInt("ret_code");
                                if (ret_code == 0) {
                                    listener.success(new JSONObject());
                                } else {
                                    String msg = dataJso.optString("ret_msg");
                                    listener.failure(msg, ret_code);
                                }
                            } else {
                                String msg = response.optString("message");
                                listener.failure(msg, code);
                            }
                        } catch (Exception e) {
                            listener.failure("JSON解析异常", JSON_PARSE_ERROR);
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }



    /**            以 json 形式异步 post，不处理返回结果             */
    public void postRequestMallPoint(String url, String postBody) {
        // The body is sent as raw JSON text, not wrapped in the "req" form field.
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, postBody);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            // Failures are dropped, so callers get no feedback either way.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read only to consume and close it, which frees the connection for
                // reuse.
                response.body().string();
            }
        });
    }



    /**
     * Form field name used by both postRequest and postRequest1.
     */
    private static final String REQUEST_KEY = "req";

}
