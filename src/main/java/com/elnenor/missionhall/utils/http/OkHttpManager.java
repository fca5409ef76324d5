/*
 * Sends the mission hall's HTTP requests through one shared OkHttp client with 15-second connect,
 * read and write timeouts. postAsyncJson and getAsync build a request and pass it to enqueue.
 * enqueue reads the body, parses it with fastjson into the type the callback's subclass names, and
 * posts onSuccess or onError to the main looper. otherPostAsyncJson does the same inline but also
 * hands over the raw body text. postSyncJson blocks the calling thread and returns the open
 * Response.
 */
package com.elnenor.missionhall.utils.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.elnenor.missionhall.utils.common.Logger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The mission hall's HTTP client: JSON posts and GETs with query parameters. Async replies are
 * parsed into the callback's type and handed to it on the main thread.
 */
public class OkHttpManager {
    private static final String TAG = "OkHttpManager";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created lazily by getInstance, which is synchronized so two threads can't build two clients.
     */
    private static OkHttpManager sInstance;

    private final OkHttpClient client;
    private final Handler mainHandler;

    private OkHttpManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper, so every callback posted through it runs on the UI thread,
        // whatever thread OkHttp answers on.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkHttpManager getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpManager();
        }
        return sInstance;
    }

    public <T> void postAsyncJson(String url, String json, OkHttpUICallback.ResultCallback<T> callback) throws IOException {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, json)).build();
        enqueue(request, callback);
    }

    public <T> void getAsync(String url, Map<String, String> params, OkHttpUICallback.ResultCallback<T> callback) throws IOException {
        // A URL that HttpUrl can't parse is thrown as an IOException from this call itself, and
        // the callback is not told.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("bad url: " + url);
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        // With null params the URL goes out with only the query it already has. Each entry is
        // added as a query parameter, e.g. {page=2} on .../list gives .../list?page=2.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    /**
     * As postAsyncJson, handing the callback the reply's own text beside the parsed reply.
     */
    public <T> void otherPostAsyncJson(String url, String json, final OtherOkHttpUICallback.ResultCallback<T> callback) throws IOException {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, json)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Logger.e(TAG, call.request().url() + " failed: " + e);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException such as "HTTP 500" and takes the
                    // failure path, so onSuccess only sees parsed 2xx bodies.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // string() consumes the body, so the text is read once here and that same text
                    // is then parsed and passed on.
                    final String body = response.body() != null ? response.body().string() : null;
                    final T result = JSON.parseObject(body, callback.resultType());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result, body);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    // Calls this anonymous Callback's own onFailure, so the error is logged and
                    // posted like a network failure; a fastjson parse error arrives wrapped in an
                    // IOException.
                    onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                } finally {
                    // Closing in finally frees the connection on every path, success or error.
                    response.close();
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, so it can't be used on Android's main thread; the caller owns
     * the Response and has to close it.
     */
    public Response postSyncJson(String url, String json) throws IOException {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, json)).build();
        return client.newCall(request).execute();
    }

    private <T> void enqueue(Request request, final OkHttpUICallback.ResultCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Logger.e(TAG, call.request().url() + " failed: " + e);
                deliverError(callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body() != null ? response.body().string() : null;
                    // Logged only when Logger.isDebug is set.
                    Logger.i(TAG, call.request().url() + " -> " + body);
                    final T result = JSON.parseObject(body, callback.resultType());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (IOException e) {
                    deliverError(callback, call, e);
                } catch (RuntimeException e) {
                    // Runtime errors, such as fastjson failing to map the body onto the callback's
                    // type, reach onError wrapped in an IOException.
                    deliverError(callback, call, new IOException(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Posts through mainHandler, so onError runs on the UI thread like onSuccess.
     */
    private <T> void deliverError(final OkHttpUICallback.ResultCallback<T> callback, final Call call, final IOException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }
}
