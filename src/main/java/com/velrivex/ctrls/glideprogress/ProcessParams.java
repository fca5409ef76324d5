package com.velrivex.ctrls.glideprogress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The interceptor that OkHttpProgressGlideModule puts on Glide's client: each answer's body is
 * read through a ProgressResponseBody, which reports the bytes read for the request's url.
 */
class ProcessParams implements Interceptor {
    private final OkHttpProgressGlideModule.ProgressListener listener;

    ProcessParams(OkHttpProgressGlideModule.ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        return response.newBuilder()
                .body(new OkHttpProgressGlideModule.ProgressResponseBody(request.url(), response.body(), listener))
                .build();
    }
}
