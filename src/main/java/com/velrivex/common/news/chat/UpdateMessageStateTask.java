/*
 * After an audio load fails, this finds the visible voice row for that message and sets it back to
 * the normal state with its stored progress.
 */
package com.velrivex.common.news.chat;

import android.view.View;

import com.velrivex.common.news.chat.view.ChatItemView;
import com.velrivex.common.news.chat.view.VoicePlayerControl;
import com.velrivex.common.news.chat.module.MessageState;
import com.taltabex.chat.model.ChatMessage;

class UpdateMessageStateTask implements Runnable {

	final MessageEventListener owner;
	final ChatMessage message;

	UpdateMessageStateTask(MessageEventListener d, ChatMessage a) {
		owner = d;
		message = a;
	}

	@Override
	public void run() {
		int count = owner.activity.chatView.listView.getChildCount();
		for (int i = 0; i < count; ++i) {
			View view = owner.activity.chatView.listView.getChildAt(i);
			if (view instanceof VoicePlayerControl && view instanceof ChatItemView) {
				ChatItemView playerControl = (ChatItemView) view;
				ChatMessage item = playerControl.getItemInfo();
				// Rows without a deviceId are skipped and never match.
				if (item != null && item.deviceId != null && item.deviceId.length() > 0) {
					// A row matches on the message's deviceId itself or on the local path that
					// fileMapper returns for it.
					if (item.deviceId.equals(message.deviceId) || item.deviceId.equals(owner.activity.fileMapper.getLocalPath(message.deviceId))) {
						playerControl.setMessageState(MessageState.NORMAL);
						((VoicePlayerControl) view).setProgress(item.messageFlags);
						// Only the first matching row is updated.
						return;
					}
				}
			}
		}
	}
}
