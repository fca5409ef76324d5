package com.velrivex.common.permission;

import android.content.Context;

import com.yanzhenjie.permission.a_2;
import com.yanzhenjie.permission.e_2;
import com.yanzhenjie.permission.h;

public class PermissionUtils {
    /**
     * The listener is attached before start so that it receives the outcome of the request.
     */
    public static void requestPermissions(Context context, String[] permissions, e_2 listener){
        h request = a_2.a(context);
        request.a(permissions);
        request.callback(listener);
        request.start();
    }
}
