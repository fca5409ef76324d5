/*
 * Wraps AndPermission in one static call that requests the given permissions for a context. The
 * result is reported to the listener.
 */
package com.velrivex.common.permission;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Request;

public class PermissionUtils {
    public static void requestPermissions(Context context, String[] permissions, PermissionListener listener){
        // The listener is set before start, so the result of the request is delivered to it.
        Request request = AndPermission.with(context);
        request.permission(permissions);
        request.callback(listener);
        request.start();
    }
}
