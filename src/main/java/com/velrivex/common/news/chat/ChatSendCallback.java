/*
 * Gets VoiceRecorder's finish callback and does not act on it directly. Instead it posts a
 * PermissionTipRunnable, which reaches the activity through this object, to ChatActivity's
 * mHandler.
 */
package com.velrivex.common.news.chat;

import com.taltabex.chat.util.VoiceRecorder;

/**
 * ChatActivity 录音回调
 * 实现 VoiceRecorder.OnFinishListener 接口，回调时通过 Handler 在主线程
 * 执行 PermissionTipRunnable
 */
class ChatSendCallback implements VoiceRecorder.OnFinishListener {
    final ChatActivity chatActivity;

    ChatSendCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onFinish() {
        this.chatActivity.mHandler.post(new PermissionTipRunnable(this));
    }
}
