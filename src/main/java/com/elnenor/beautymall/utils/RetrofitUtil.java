/*
 * Builds Retrofit clients for the ApiMarker interface with Gson conversion against one fixed base
 * URL. Both factory methods build a new Retrofit on every call and overwrite the shared static
 * httpApi with the result. The no-argument version attaches an OkHttp client with 10-second
 * connect, write and read timeouts plus an interceptor whose lines go to logcat at info level; the
 * Context version relies on Retrofit's default client.
 */
package com.elnenor.beautymall.utils;

import android.content.Context;
import android.util.Log;

import com.elnenor.beautymall.http.ApiMarker;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {//打印retrofit日志
            Log.i("RetrofitLog", "retrofitBack = " + message);
        }
    });
    private static ApiMarker httpApi;
    public static ApiMarker createHttpApiInstance() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS).writeTimeout(10000, TimeUnit.MILLISECONDS).
                readTimeout(10000, TimeUnit.MILLISECONDS).addInterceptor(loggingInterceptor);
        System.out.println("我是没有请求头的方法");

        Retrofit.Builder builder1 = new Retrofit.Builder();
        Retrofit retrofit = builder1
                .client(builder.build())
                .baseUrl("http://192.168.4.172:8888/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Replaces whatever instance either factory method stored before, so httpApi always
        // reflects the most recent call.
        httpApi = retrofit.create(ApiMarker.class);
        return httpApi;
    }

    public static ApiMarker createHttpApiInstance(Context context) {
        System.out.println("我是有请求头的方法");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://192.168.4.172:8888/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        httpApi = retrofit.create(ApiMarker.class);
        return httpApi;
    }
}
