/*
 * Maps RecordView's start, stop and delete events onto ChatActivity's recording flags and methods.
 * The flags set by delete tell stop whether to finish the recording or throw it away.
 */
package com.velrivex.common.news.chat;

import com.velrivex.ctrls.RecordView;

/**
 * ChatActivity 录音事件监听器
 * 实现 RecordView.RecordListener 接口，将录音开始、结束和删除事件
 * 分发到 ChatActivity 的录音逻辑方法中
 */
class ChatRecordListener implements RecordView.RecordListener {
    final ChatActivity chatActivity;

    ChatRecordListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onRecordStart() {
        // All per-recording flags are cleared before startRecording runs. pendingCancel is set
        // only once the start call has returned.
        this.chatActivity.recordTooShort = false;
        this.chatActivity.tooShortTipShown = false;
        this.chatActivity.isRecordFinished = false;
        this.chatActivity.needRecordReset = false;
        this.chatActivity.isRecording = true;
        this.chatActivity.startRecording();
        this.chatActivity.pendingCancel = true;
    }

    @Override
    public void onRecordStop() {
        // Three cases: no reset and not finished calls finishRecording; reset and not finished
        // calls resetRecordState; already finished does nothing. The flags are then cleared for
        // the next recording.
        if (!this.chatActivity.needRecordReset) {
            if (!this.chatActivity.isRecordFinished) {
                this.chatActivity.finishRecording();
            }
        } else if (!this.chatActivity.isRecordFinished) {
            this.chatActivity.resetRecordState();
        }
        this.chatActivity.isRecording = false;
        this.chatActivity.needRecordReset = false;
        this.chatActivity.pendingCancel = false;
    }

    @Override
    public void onDelete() {
        // Setting needRecordReset makes the next onRecordStop take the reset branch, and it makes
        // PermissionTipRunnable skip its tip.
        this.chatActivity.needRecordReset = true;
        this.chatActivity.isRecording = false;
        if (!this.chatActivity.isRecordFinished) {
            this.chatActivity.resetRecordState();
        }
        this.chatActivity.pendingCancel = false;
    }
}
