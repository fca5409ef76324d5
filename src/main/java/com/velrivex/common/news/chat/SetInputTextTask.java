/*
 * Fills the input box with a message's extraData, with 50 passed to insertSmileyImages. The cursor
 * then moves to the end so that typing continues after the inserted text.
 */
package com.velrivex.common.news.chat;

import com.velrivex.common.smiley.emoji.SmileyParser;
import com.taltabex.chat.model.ChatMessage;

class SetInputTextTask implements Runnable {

	final ChatActivity activity;
	final ChatMessage message;

	SetInputTextTask(ChatActivity activity, ChatMessage message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		SmileyParser parser = new SmileyParser(activity.getActivityContext());
		CharSequence content = parser.insertSmileyImages(message.extraData, (25 * 2));
		activity.chatView.inputEdit.setText(content);
		activity.chatView.inputEdit.setSelection(activity.chatView.inputEdit.getText().length());
	}
}
