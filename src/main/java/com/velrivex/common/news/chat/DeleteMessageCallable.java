/*
 * Wraps deletion of one chat message through the IM client as a Callable whose Boolean result is
 * whatever deleteMessage returns.
 */
package com.velrivex.common.news.chat;

import java.util.concurrent.Callable;

import com.velrivex.common.notice.ImClient;
import com.taltabex.chat.model.ChatMessage;

class DeleteMessageCallable implements Callable<Boolean> {

	final ChatActivity activity;
	final ChatMessage message;

	DeleteMessageCallable(ChatActivity a, ChatMessage m) {
		activity = a;
		message = m;
	}

	@Override
	public Boolean call() throws Exception {
		return ImClient.resetSendingMessages().deleteMessage(message);
	}
}
