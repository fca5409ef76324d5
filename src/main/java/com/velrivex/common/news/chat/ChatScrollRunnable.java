/*
 * When run, this Runnable has ChatActivity's recordHandler start recording into the activity's
 * voiceFilePath.
 */
package com.velrivex.common.news.chat;

/**
 * ChatActivity 开始录音的 Runnable
 * 执行时让录音处理器开始录制到 ChatActivity 的语音文件路径
 */
class ChatScrollRunnable implements Runnable {
    final ChatActivity chatActivity;

    ChatScrollRunnable(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void run() {
        this.chatActivity.recordHandler.startRecording(this.chatActivity.voiceFilePath);
    }
}
