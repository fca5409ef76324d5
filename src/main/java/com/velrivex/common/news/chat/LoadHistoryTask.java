/*
 * Loads an earlier page of history into the activity's list. Paging starts back from the first
 * text, image, sound or file message. Messages already held, matched by historyTime, are dropped;
 * the sendable ones are sorted by time, and only the newest page is kept. Time markers are
 * recorded, then the page goes in front of the existing list.
 */
package com.velrivex.common.news.chat;

import java.util.ArrayList;
import java.util.Collections;

import com.velrivex.common.notice.ImClient;
import com.taltabex.chat.model.ChatMessage;

class LoadHistoryTask implements Runnable {

	final ChatActivity activity;

	LoadHistoryTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// With no matching message, the page ends at the current time in seconds.
		long endTime = System.currentTimeMillis() / 1000;
		for (ChatMessage message : activity.messages) {
			if ("text".equals(message.text) || "image".equals(message.text) || "sound".equals(message.text) || "file".equals(message.text)) {
				endTime = message.timestamp;
				break;
			}
		}
		// Asks for up to twice the page size, and later steps trim the result to one page.
		ArrayList<ChatMessage> allMessages = ImClient.resetSendingMessages().loadHistory(activity.receiverId, "client", endTime, activity.pageSize * 2);
		ArrayList<ChatMessage> newMessages = new ArrayList();
		if (allMessages != null && allMessages.size() > 0) {
			for (ChatMessage message : allMessages) {
				boolean contain = false;
				for (ChatMessage m : activity.messages) {
					if (message.historyTime == m.historyTime) {
						contain = true;
					}
				}
				if (!contain) {
					newMessages.add(message);
				}
			}
		}
		if (newMessages.size() > 0) {
			// Fewer new messages than a page marks history as exhausted, but the page is still
			// shown.
			if (newMessages.size() < activity.pageSize) {
				activity.historyExhausted = true;
			}
			ArrayList<ChatMessage> avaliableMessages = new ArrayList();
			int len = newMessages.size();
			for (int i = 0; i < len; ++i) {
				ChatMessage message = newMessages.get(i);
				if (activity.isSendableMessage(message)) {
					avaliableMessages.add(message);
				}
			}
			Collections.sort(avaliableMessages, new MessageTimeComparator(this));
			// keep at most one page of the newest messages
			ArrayList<ChatMessage> messages = new ArrayList();
			len = avaliableMessages.size();
			// Example: pageSize 20 and 35 sendable messages give start 15, keeping indexes 15 to
			// 34.
			int start = avaliableMessages.size() < activity.pageSize ? 0 : avaliableMessages.size() - activity.pageSize;
			for (int i = start; i < len; ++i) {
				messages.add(avaliableMessages.get(i));
			}

			len = messages.size();
			for (int i = 0; i < len; ++i) {
				if (i == 0) {
					activity.timeMarkers.add(messages.get(i).name);
				} else if (i < len) {
					// A marker goes on any message more than 240 seconds from the one before it,
					// such as timestamps 1000 and 1300.
					if (Math.abs(messages.get(i).timestamp - messages.get(i - 1).timestamp) > 240) {
						activity.timeMarkers.add(messages.get(i).name);
					}
				}
			}

			int oldTotal = activity.messages.size();
			// Older messages come first: the new page followed by everything already held.
			messages.addAll(activity.messages);
			activity.messages.clear();

			activity.messages.addAll(messages);
			activity.showMessages(activity.messages);
			activity.chatView.listView.hideHeaderProgress();
			activity.messageAdapter.notifyDataSetChanged();
			// Selecting the number of added rows keeps the old first message in view; for example,
			// 50 total minus 30 old selects row 20.
			activity.chatView.listView.setSelection(activity.messages.size() - oldTotal);
		} else {
			// With no new messages, history is marked exhausted and only the spinner is hidden.
			activity.historyExhausted = true;
			activity.chatView.listView.hideHeaderProgress();
		}
	}
}
