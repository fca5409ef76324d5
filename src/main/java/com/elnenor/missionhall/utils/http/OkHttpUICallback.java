package com.elnenor.missionhall.utils.http;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Callbacks of OkHttpManager's requests, called on the main thread.
 */
public class OkHttpUICallback {

    /**
     * The reply body is parsed as JSON into T, the type argument the subclass gives
     * (Object keeps the parsed JSON as it is).
     */
    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T response);

        public abstract void onError(Call call, IOException e);

        Type resultType() {
            Type superType = getClass().getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            return Object.class;
        }
    }
}
