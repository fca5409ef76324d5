/*
 * Fetches a page of remote history and passes the list update to the activity's handler. The first
 * call anchors lastLoadTime to the first held message, or to now if none is held. Messages not
 * already held, matched by historyTime, are prepended and counted into retryCount. An empty result
 * posts LoadAllMessageTask instead.
 */
package com.velrivex.common.news.chat;

import java.util.ArrayList;

import com.velrivex.common.notice.ImClient;
import com.taltabex.chat.model.ChatMessage;

class LoadMessagesTask implements Runnable {

	final ChatActivity activity;
	final boolean userInitiated;

	LoadMessagesTask(ChatActivity a, boolean b) {
		activity = a;
		userInitiated = b;
	}

	@Override
	public void run() {
		// Zero means no load has set the anchor yet, and later calls reuse the stored value.
		if (activity.lastLoadTime == 0) {
			activity.lastLoadTime = System.currentTimeMillis() / 1000;
			if (activity.messages != null && activity.messages.size() > 0) {
				activity.lastLoadTime = activity.messages.get(0).timestamp;
			}
		}
		ArrayList<ChatMessage> allMessages = ImClient.resetSendingMessages().loadRemoteHistory(activity.lastLoadTime, activity.receiverId, activity.retryCount, activity.pageSize);
		if (allMessages != null && allMessages.size() > 0) {
			ArrayList<ChatMessage> newMessages = new ArrayList();
			for (ChatMessage message : allMessages) {
				boolean contain = false;
				for (ChatMessage m : activity.messages) {
					if (message.historyTime == m.historyTime) {
						contain = true;
					}
				}
				if (!contain) {
					// Each newly seen message is marked with retryCount 1 before it is kept.
					message.retryCount = 1;
					newMessages.add(message);
				}
			}
			activity.retryCount += newMessages.size();
			newMessages.addAll(activity.messages);

			// a time marker goes before the first message and before any gap of more than 240 seconds
			for (int i = 0; i < allMessages.size(); ++i) {
				if (i == 0) {
					activity.timeMarkers.add(allMessages.get(i).name);
					continue;
				}
				if (Math.abs(allMessages.get(i).timestamp - allMessages.get(i - 1).timestamp) > 240) {
					activity.timeMarkers.add(allMessages.get(i).name);
				}
			}
			// The list itself is replaced on the handler, by RefreshMessagesTask.
			activity.mHandler.postSafe(new RefreshMessagesTask(this, newMessages, allMessages));
		} else {
			activity.mHandler.postSafe(new LoadAllMessageTask(this));
		}
		// This is cleared on both paths, possibly before the posted task has run.
		activity.isLoadingHistory = false;
	}
}
