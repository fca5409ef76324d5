/*
 * Runnable that stops any chat items that are currently playing.
 */
package com.velrivex.common.news.chat;

class InitTask implements Runnable {

	final ChatActivity activity;

	InitTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.stopPlayingItems();
	}
}
