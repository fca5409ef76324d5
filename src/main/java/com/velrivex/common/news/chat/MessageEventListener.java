package com.velrivex.common.news.chat;

import com.taltabex.mqtt.MessageDispatcher;
import com.taltabex.chat.model.ChatMessage;

class MessageEventListener implements MessageDispatcher.AudioCallback {

	final ChatActivity activity;

	MessageEventListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageDisplayed(ChatMessage message, boolean flag) {
		// isKeyboardOpen is set by ScrollListener when the list is near its end.
		activity.addMessage(message, activity.isKeyboardOpen);
	}

	@Override
	public void onMessageStateChanged(ChatMessage message, boolean flag) {
		// State changes reach the rows through the handler.
		activity.mHandler.postTask(new UpdateMessageStateTask(this, message));
	}
}
