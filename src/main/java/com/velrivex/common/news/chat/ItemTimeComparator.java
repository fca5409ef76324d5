/*
 * Orders chat messages by ascending timestamp, using the difference of the two timestamps narrowed
 * to int.
 */
package com.velrivex.common.news.chat;

import java.util.Comparator;

import com.taltabex.chat.model.ChatMessage;

class ItemTimeComparator implements Comparator<ChatMessage> {

	final ChatActivity activity;

	ItemTimeComparator(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(ChatMessage item1, ChatMessage item2) {
		// Example: timestamps 100 and 160 give -60, so the first message sorts earlier.
		return (int) (item1.timestamp - item2.timestamp);
	}
}
