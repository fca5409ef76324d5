/*
 * Adds a message built by SendImagesTask to the chat, passing true to addMessage.
 */
package com.velrivex.common.news.chat;

import com.taltabex.chat.model.ChatMessage;

class ShowMessageTask implements Runnable {

	final SendImagesTask owner;
	final ChatMessage message;

	ShowMessageTask(SendImagesTask p, ChatMessage a) {
		owner = p;
		message = a;
	}

	@Override
	public void run() {
		owner.activity.addMessage(message, true);
	}
}
