/*
 * Handles the result of the microphone permission request started by the record button. A refusal
 * is only logged with its request code; a grant records a statistics event and toggles the record
 * panel, building the record view on first use.
 */
package com.velrivex.common.news.chat;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

class VoicePermissionCallback implements PermissionListener {
    final ChatClickListener listener;

    VoicePermissionCallback(ChatClickListener listener) {
        this.listener = listener;
    }

    @Override // com.yanzhenjie.permission.PermissionListener
    public void onFailed(int i, @NonNull List<String> list) {
        Log.v("permissiontag", "requestCode--->" + i);
    }

    @Override
    // com.yanzhenjie.permission.PermissionListener
    public void onSucceed(int i, @NonNull List<String> list) {
        CircleShenCeStat.trackEvent(listener.activity.context, R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击发语音);
        // The record view is created on first use so the visibility check below never sees null.
        if (listener.activity.recordView == null) {
            listener.activity.initRecordView();
        }
        // Toggles the panel: it hides when already visible and shows otherwise.
        listener.activity.setRecordPanelVisible(listener.activity.recordView.getVisibility() != View.VISIBLE);
    }
}
