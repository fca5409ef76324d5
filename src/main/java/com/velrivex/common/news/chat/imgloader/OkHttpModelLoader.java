/*
 * Glide model loader that turns each GlideUrl request into a new OkHttpFetcher sharing one
 * OkHttpClient. The nested factory supplies that client, creating a default one on first use when
 * it was given null.
 */
package com.velrivex.common.news.chat.imgloader;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpModelLoader implements ModelLoader<GlideUrl,InputStream> {

    private OkHttpClient client;
    public OkHttpModelLoader(OkHttpClient client){
        this.client = client;
    }
    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // Width and height are not used; the full response is fetched.
        return new OkHttpFetcher(client,model);
    }



    public static class OkHttpClientFactory implements ModelLoaderFactory<GlideUrl,InputStream>{
        private OkHttpClient client;
        public OkHttpClientFactory(OkHttpClient client){
            this.client = client;
        }

        /**
         * Synchronized so concurrent build calls create at most one default client.
         */
        private synchronized OkHttpClient getClient(){
            if (client == null) {
                client = new OkHttpClient();
            }
            return client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new OkHttpModelLoader(getClient());
        }

        /**
         * Nothing is released here; the factory keeps its client.
         */
        @Override
        public void teardown() {

        }
    }
}
