/*
 * Once a delete completes, this removes the message from the activity's list and redraws, whatever
 * Boolean arrives.
 */
package com.velrivex.common.news.chat;

import io.reactivex.functions.Consumer;

import com.taltabex.chat.model.ChatMessage;

class RemoveMessageConsumer implements Consumer<Boolean> {

	final ChatActivity activity;
	final ChatMessage message;

	RemoveMessageConsumer(ChatActivity a, ChatMessage m) {
		activity = a;
		message = m;
	}

	@Override
	public void accept(Boolean t) throws Exception {
		activity.messages.remove(message);
		activity.showMessages(activity.messages);
		activity.messageAdapter.notifyDataSetChanged();
	}
}
