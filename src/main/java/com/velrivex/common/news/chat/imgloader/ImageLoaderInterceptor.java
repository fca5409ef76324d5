package com.velrivex.common.news.chat.imgloader;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor of the Glide client (MyGlideModule): wraps each image response in a
 * ProgressResponseBody keyed by the request url, so a listener added under that url reports the
 * download percent.
 */
public class ImageLoaderInterceptor implements Interceptor {

    public static final Map<String, ProgressListener> listenerMap = new ConcurrentHashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        if (url != null && listener != null) {
            listenerMap.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (url != null) {
            listenerMap.remove(url);
        }
    }

    public static void clear() {
        listenerMap.clear();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.body() == null) {
            return response;
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(request.url().toString(), response.body()))
                .build();
    }
}
