package com.velrivex.common.news.chat;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.List;

class PermissionCallback implements com.yanzhenjie.permission.e_2 {
    final ChooseMoreListener owner;

    PermissionCallback(ChooseMoreListener listener) {
        owner = listener;
    }

    @Override
    public void a(int requestCode, @NonNull List<String> permissions) {
        Log.v("permissiontag", "requestCode--->" + requestCode);
    }

    @Override
    public void b(int requestCode, @NonNull List<String> permissions) {
        owner.activity.showCameraPicker();
    }
}
