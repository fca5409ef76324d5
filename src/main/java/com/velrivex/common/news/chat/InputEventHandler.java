/*
 * Routes chat input callbacks to the activity: onTextSend passes its text to openUserPage, and
 * onFileSend passes its URL to openLink.
 */
package com.velrivex.common.news.chat;

import com.velrivex.common.news.chat.view.ChatInputListener;

class InputEventHandler implements ChatInputListener {

	final ChatActivity activity;

	InputEventHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextSend(String text) {
		activity.openUserPage(text);
	}

	@Override
	public void onFileSend(String fileUrl) {
		activity.openLink(fileUrl);
	}
}
