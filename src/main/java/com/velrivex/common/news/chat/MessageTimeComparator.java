/*
 * Sorts LoadHistoryTask's page by ascending timestamp using the int-narrowed difference; for
 * example, 500 against 450 returns 50, so the 450 message comes first.
 */
package com.velrivex.common.news.chat;

import java.util.Comparator;

import com.taltabex.chat.model.ChatMessage;

class MessageTimeComparator implements Comparator<ChatMessage> {

	final LoadHistoryTask owner;

	MessageTimeComparator(LoadHistoryTask p) {
		owner = p;
	}

	@Override
	public int compare(ChatMessage chatMessage, ChatMessage chatMessage2) {
		return (int) (chatMessage.timestamp - chatMessage2.timestamp);
	}
}
