/*
 * When run, this Runnable ends the current recording by calling finishRecording on the activity
 * held by the given RecordListenerAdapter.
 */
package com.velrivex.common.news.chat;

/**
 * ChatActivity 结束录音的 Runnable
 * 执行时调用 ChatActivity#finishRecording
 */
class ShowInputRunnable implements Runnable {
    final RecordListenerAdapter chatPanelController;

    ShowInputRunnable(RecordListenerAdapter chatPanelController) {
        this.chatPanelController = chatPanelController;
    }

    @Override
    public void run() {
        this.chatPanelController.activity.finishRecording();
    }
}
