/*
 * Sets Glide's memory, disk and bitmap-pool limits and decode format. It makes Glide fetch
 * GlideUrl models as InputStreams through an OkHttp client built with an interceptor from
 * createInterceptor. ProgressResponseBody sends reads through ProgressSource, which reports the
 * bytes read to a ProgressListener. ProgressInterceptor is that listener: it finds the
 * UiProgressListener registered under the URL string, throttles by that listener's granularity,
 * and posts a ProgressUpdate to the main thread. The listener map and the last-percent map are
 * static synchronized maps shared by all instances. addListener fills them, and they are emptied
 * by removeListener or once a URL's body has been fully read.
 */
package com.velrivex.ctrls.glideprogress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.PathConfig;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class OkHttpProgressGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 手动设置缓存路径
        // 1. 缓存的大小

        final int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        // memoryCacheSize is one eighth of the VM's maximum heap, for example a 256 MB maximum
        // gives a 32 MB memory cache.
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        // The disk cache lives in a "glide" folder under the directory built from CommonUtils and
        // PathConfig, and is capped at 30 MB (31457280 bytes).
        builder.setDiskCache(new DiskLruCacheFactory(CommonUtils.getExternalStoragePath() + PathConfig.pageImageCacheDir,
                "glide",
                30 * 1024 * 1024));
        // ARGB_8888 uses 4 bytes per pixel, so one 1000x1000 bitmap takes about 4 MB of the 5 MB
        // pool set next.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        builder.setBitmapPool(new LruBitmapPool(5 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(createInterceptor(new ProgressInterceptor()))
                .build();
        // Registering the OkHttp loader for GlideUrl makes Glide's URL loads go through this
        // client.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }

    /**
     * Called on the main thread with bytes read and content length. getGranularity sets how many
     * percentage points must pass between calls, and 0 means every read is passed on.
     */
    public interface UiProgressListener {
        void onProgress(long bytesRead, long expectedLength);

        float getGranularity(); // Percentage

    }

    private static Interceptor createInterceptor(final ProgressListener listener) {
        return new ProcessParams(listener);
    }

    /**
     * Keeps the request URL and the listener alongside the body so ProgressSource can report
     * against that URL. Media type and length come from the wrapped body.
     */
    static class ProgressResponseBody extends ResponseBody {

        final HttpUrl url;
        final ResponseBody body;
        final ProgressListener listener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(HttpUrl url, ResponseBody body, ProgressListener listener) {
            this.url = url;
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The source is wrapped once and cached, so repeated source() calls share one
            // ProgressSource and one running byte count.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(body.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ProgressSource(this, source);
        }

    }


    interface ProgressListener {
        void update(HttpUrl url, long bytesRead, long contentLength);
    }

    static class ProgressInterceptor implements ProgressListener {

        /**
         * Keyed by HttpUrl.toString(), so callers must register with that same string form of the
         * URL.
         */
        private static final Map<String, UiProgressListener> listeners = Collections.synchronizedMap(new HashMap<String, UiProgressListener>());

        /**
         * Holds the last reported step for each URL, counted in units of granularity, so updates
         * that stay within the same step can be skipped.
         */
        private static final Map<String, Long> lastPercents = Collections.synchronizedMap(new HashMap<String, Long>());
        private final Handler handler;

        ProgressInterceptor() {
            // Posting to a main-looper Handler moves UI callbacks off the thread that reads the
            // body.
            handler = new Handler(Looper.getMainLooper());
        }

        static void removeListener(String url) {
            listeners.remove(url);
            lastPercents.remove(url);
        }

        static void addListener(String url, UiProgressListener listener) {
            listeners.put(url, listener);
        }

        @Override
        public void update(HttpUrl url, long bytesRead, long contentLength) {

            String key = url.toString();
            final UiProgressListener listener = listeners.get(key);

            // URLs with no registered listener are ignored, including reads that arrive after the
            // listener was removed.
            if (listener == null) {

                return;
            }
            // Once the whole body has been read, the entry is removed so later reads for that URL
            // are dropped. This final update still goes out because the listener was fetched
            // beforehand.
            if (contentLength <= bytesRead) {

                removeListener(key);
            }

            if (shouldNotify(key, bytesRead, contentLength, listener.getGranularity())) {
                handler.post(new ProgressUpdate(this, listener, bytesRead, contentLength));
            }

        }

        private boolean shouldNotify(String key, long progress,
                                     long total, float granularity) {

            // Zero granularity, the first zero-byte report and the fully read body always notify.
            if (granularity == 0 || progress == 0 || total == progress) {
                return true;
            }

            // For example, 300 of 1000 bytes at granularity 1 gives 30.0 percent and step 30. A
            // read at 305 bytes gives step 30 again and is dropped, while 310 bytes gives step 31
            // and is posted.
            float percent = (100f * progress) / total;

            long currentPercent = (long) (percent / granularity);
            Long lastPercent = lastPercents.get(key);

            // Any change of step notifies, including a step lower than the stored one.
            if (lastPercent == null || currentPercent != lastPercent) {
                lastPercents.put(key, currentPercent);

                return true;
            }

            return false;
        }

    }

    /**
     * This delegates to the static maps, so a listener can be registered before any interceptor
     * exists.
     */
    public static void removeListener(String url) {

        ProgressInterceptor.removeListener(url);
    }

    public static void addListener(String url, UiProgressListener listener) {

        ProgressInterceptor.addListener(url, listener);
    }
}
