/*
 * Audio load callbacks. A loaded message is added with isKeyboardOpen, which ScrollListener sets
 * near the list's end. A failure posts a reset of that message's voice row.
 */
package com.velrivex.common.news.chat;

import com.velrivex.common.news.chat.module.AudioLoader;
import com.taltabex.chat.model.ChatMessage;

class MessageEventListener implements AudioLoader.AudioCallback {

	final ChatActivity activity;

	MessageEventListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAudioLoaded(ChatMessage message, boolean flag) {
		activity.addMessage(message, activity.isKeyboardOpen);
	}

	@Override
	public void onAudioFailed(ChatMessage message, boolean flag) {
		activity.mHandler.postSafe(new UpdateMessageStateTask(this, message));
	}
}
