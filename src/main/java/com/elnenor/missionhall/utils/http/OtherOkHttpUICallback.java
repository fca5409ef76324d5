package com.elnenor.missionhall.utils.http;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Callbacks of OkHttpManager.otherPostAsyncJson, called on the main thread with the parsed reply
 * and the reply's text.
 */
public class OtherOkHttpUICallback {

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T response, String resJson);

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
