/*
 * Wraps a shared OkHttpClient to run blocking HTTP requests and return the response body as a
 * string, or null on failure. openUrl derives a per-call client with 60-second timeouts from the
 * shared one. It then asks getRequest to build either a GET, whose parameters are encoded into the
 * query string by makeGetUrlWithBase64, or a multipart POST. clean drops both the client and the
 * singleton. After that, the next getInstance or openUrl recreates whichever is missing.
 */
package com.velrivex.utils;

import android.text.TextUtils;
import android.util.Pair;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Okhttp的工具类
 */
public class OKHttpManager {


    private static volatile OKHttpManager mManager;
    private static OkHttpClient mClient;

    /**
     * Only creates a client when none exists, so a client left over after clean() nulled just
     * mManager would be reused.
     */
    private OKHttpManager() {
        if (mClient == null) {
            mClient = new OkHttpClient();
        }
    }

    public static OKHttpManager getInstance() {
        if (mManager == null) {
            synchronized (OKHttpManager.class) {
                if (mManager == null) {
                    mManager = new OKHttpManager();
                }
            }
        }
        return mManager;
    }

    /**
     * 打开url进行网络请求
     *
     * @param urlString  网址
     * @param metheodStr 方法
     * @param list       参数
     * @return 结果
     */
    public String openUrl(String urlString, String metheodStr, ArrayList<Pair<String, String>> list) {
        // Needed because clean() may have nulled the client while a caller still holds the
        // manager.
        if (mClient == null) {
            mClient = new OkHttpClient();
        }
        if (TextUtils.isEmpty(urlString))
            return null;
        OkHttpClient.Builder builder = null;
        // Both branches set the same 60-second timeouts. Only the plain-HTTP branch also calls
        // retryOnConnectionFailure(true) explicitly.
        if (urlString.startsWith("https")) {
            try {
                builder = mClient.newBuilder()
                        .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)//连接超时
                        .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)//写超时
                        .readTimeout(60 * 1000, TimeUnit.MILLISECONDS);//读超时
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            builder = mClient.newBuilder()
                    .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)//连接超时
                    .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)//写超时
                    .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)//读超时
                    .retryOnConnectionFailure(true);
        }
        // Stays null only if building the https builder threw, in which case openUrl returns null
        // without sending anything.
        OkHttpClient client = null;
        if (builder != null)
            client = builder
                    .build();
        try {
            if (client != null) {
                Request request = getRequest(urlString, metheodStr, list);
                Call call = client.newCall(request);
                // execute() blocks the calling thread until the response arrives. Any non-2xx
                // status still returns its body text, while network or parse exceptions return
                // null.
                Response response = call.execute();
                return response.body().string();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 获得请求
     *
     * @param urlString  网址
     * @param metheodStr 方法
     * @param list       参数
     * @return request
     */
    private Request getRequest(String urlString, String metheodStr, ArrayList<Pair<String, String>> list) {
        Request.Builder requestBuilder = new Request.Builder();
        // Asks the server to close the connection after each response instead of keeping it alive.
        requestBuilder.addHeader("Connection", "close");
        requestBuilder.url(urlString);
        // A null list forces GET whatever the method string says. A non-null list with a method
        // that is neither GET nor POST falls through to the builder's default GET, and its
        // parameters are dropped.
        if ("GET".equals(metheodStr) || null == list) {
            urlString = makeGetUrlWithBase64(urlString, list, true);
            requestBuilder.url(urlString);
            requestBuilder.method("GET", null);
        } else if ("POST".equals(metheodStr)) {
            // Each pair becomes a form field whose value is sent as given, without the Base64 and
            // URL encoding used for GET.
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            for (int i = 0; i < list.size(); i++) {
                bodyBuilder.addFormDataPart(list.get(i).first, list.get(i).second);
            }
            bodyBuilder.setType(MultipartBody.FORM);
            RequestBody body = bodyBuilder.build();
            requestBuilder.method("POST", body);
        }
        return requestBuilder.build();
    }
    /**
     * 获得url并进行编码
     *
     * @param baseUrl url
     * @param list    参数
     * @param needenc 是否编码
     * @return URL
     */
    private String makeGetUrlWithBase64(String baseUrl, ArrayList<Pair<String, String>> list,
                                        boolean needenc) {
        String rultURL = baseUrl;
        if (null != list) {
            // A separator is added before the parameters. For "h/p" that gives "h/p?", and for
            // "h/p?x=1" it gives "h/p?x=1&", while a URL already ending in "&" is left alone. An
            // empty list still leaves that trailing separator.
            if (!rultURL.contains("?")) {
                rultURL += "?";
            } else if (!rultURL.endsWith("&")) {
                rultURL += "&";
            }
            try {
                for (int i = 0; i < list.size(); i++) {
                    Pair<String, String> param = list.get(i);
                    if (0 != i) {
                        rultURL += "&";
                    }
                    if (needenc) {
                        // getBytes() uses the platform default charset. Each value goes through
                        // Base64Coder and then URL encoding, so characters such as "=" or "+"
                        // survive in the query string.
                        rultURL += param.first + "=" + URLEncoder.encode(Base64Coder.encode(param.second.getBytes()), "UTF-8");
                    } else {
                        rultURL += param.first + "=" + param.second;
                    }
                }
            } catch (Exception localException) {
            }
        }
        return rultURL;
    }
    /**
     * Drops both statics. The next getInstance builds a new manager, and its constructor creates a
     * new client.
     */
    public void clean(){
        mClient = null;
        mManager = null;
    }
}
