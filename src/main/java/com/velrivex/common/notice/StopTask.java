/*
 * Shutdown sequence run on a background thread by ImConnectionManager.shutdown. It stops the
 * heartbeat, clears conversations and notice counts and clears the provider state. It then asks
 * NotificationService to close, but only when a config exists and the app is in the foreground.
 * Any Throwable skips the remaining steps and is only printed.
 */
package com.velrivex.common.notice;

import android.content.Intent;

import com.velrivex.common.notification.NotificationService;
import com.velrivex.utils.CommonUtils;

class StopTask implements Runnable {
    final ImConnectionManager owner;

    StopTask(ImConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Runs first, so ReconnectTask does not start again while the state is being cleared.
            owner.stopTimer();
            ConversationStore.getInstance().clearConversations();
            ImClient.resetSendingMessages().reconnectAsync();
            NoticeCountManager.getInstance().reset();

            owner.clearProviderState();

            if (owner.getNotificationInfo() != null && CommonUtils.isAppInForeground(owner.getContext())){
                Intent intent = new Intent(owner.getContext(), NotificationService.class);
                intent.putExtra("start_service","close");
                owner.getContext().startService(intent);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
