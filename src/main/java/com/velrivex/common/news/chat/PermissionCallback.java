/*
 * Receives the camera permission result requested by ChooseMoreListener: a grant opens the
 * activity's camera picker, while a refusal is only logged with its request code.
 */
package com.velrivex.common.news.chat;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.List;

class PermissionCallback implements com.yanzhenjie.permission.PermissionListener {
    final ChooseMoreListener owner;

    PermissionCallback(ChooseMoreListener listener) {
        owner = listener;
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> permissions) {
        Log.v("permissiontag", "requestCode--->" + requestCode);
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> permissions) {
        owner.activity.showCameraPicker();
    }
}
