/*
 * Glide data fetcher that downloads a GlideUrl with OkHttp and returns the body as a stream.
 * loadData copies the URL and headers into a request and runs it synchronously on the calling
 * thread. It keeps the response body and stream so cleanup can close them afterwards. cancel only
 * sets a flag, which is read before the call runs.
 */
package com.velrivex.common.news.chat.imgloader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpFetcher implements DataFetcher<InputStream> {

    private final OkHttpClient client;
    private final GlideUrl url;
    private InputStream stream;
    private ResponseBody body;
    /**
     * Volatile because cancel may be called from a different thread than loadData.
     */
    private volatile boolean cancelled;

    public OkHttpFetcher(OkHttpClient client, GlideUrl url){
        this.client = client;
        this.url = url;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder builder= new Request.Builder().url(url.toStringUrl());

        for (Map.Entry<String, String> headEntry : url.getHeaders().entrySet()) {
            builder.addHeader(headEntry.getKey(), headEntry.getValue());
        }
        Request request = builder.build();
        // Checked once, before the network call; a cancel after this point lets the request
        // finish.
        if (cancelled) {
            return null;
        }
        Response response = client.newCall(request).execute();
        body = response.body();
        if (response.isSuccessful() && body != null) {
            // ContentLengthInputStream receives the body's declared length so the stream can be
            // checked against the bytes actually read.
            stream = ContentLengthInputStream.obtain(body.byteStream(),body.contentLength());
            return stream;
        }
        // Any unsuccessful status, or a missing body, ends here with the status code.
        throw new IOException("Request failed with code: " + response.code());
    }


    @Override
    public void cleanup() {
        // stream is null when the request failed or was cancelled; body is null when the call
        // never ran.
        try {
            if (stream != null) {
                stream.close();
            }
            if (body!= null) {
                body.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getId() {
        // Glide's cache key for this URL, used as this fetcher's identity.
        return url.getCacheKey();
    }

    @Override
    public void cancel() {

        cancelled = true;
    }

}
