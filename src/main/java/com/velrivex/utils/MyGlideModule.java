/*
 * Glide module that sizes Glide's memory cache, disk cache and bitmap pool, sets the decode
 * format, and routes GlideUrl image loads through an OkHttp client that carries
 * ImageLoaderInterceptor. Glide calls applyOptions while it builds its configuration and calls
 * registerComponents to install the network loader.
 */
package com.velrivex.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import com.velrivex.common.news.chat.imgloader.ImageLoaderInterceptor;
import com.velrivex.common.news.chat.imgloader.OkHttpModelLoader;
import com.garnefen.circle.PathConfig;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class MyGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Example: a maximum heap of 256 MB gives a memory cache of 32 MB.
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;//设置内存缓存大小为，系统分配给应用程序最大可用内存的 1/8
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        // 1024 * 1024 * 30 is 31,457,280 bytes, placed in a "glide" folder under the external
        // storage image cache directory.
        int diskCacheSize = 1024 * 1024 * 30;
        builder.setDiskCache(new DiskLruCacheFactory(CommonUtils.getExternalStoragePath() + PathConfig.pageImageCacheDir, "glide", diskCacheSize));
        // ARGB_8888 uses 4 bytes per pixel, so decoded bitmaps keep full quality and alpha at
        // twice the memory of RGB_565.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        // The bitmap pool for reuse is capped at 5 MB.
        builder.setBitmapPool(new LruBitmapPool(1024 * 1024 * 5));
    }
    @Override
    public void registerComponents(Context context, Glide glide) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ImageLoaderInterceptor());
        OkHttpClient client = builder.build();
        // Every GlideUrl is fetched as an InputStream through this client, so each image request
        // passes through the interceptor.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpModelLoader.OkHttpClientFactory(client));
    }
}
