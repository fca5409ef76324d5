/*
 * Makes the chat list view visible when run.
 */
package com.velrivex.common.news.chat;

import android.view.View;

class ShowListTask implements Runnable {

	final ChatActivity activity;

	ShowListTask(ChatActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		activity.chatView.listView.setVisibility(View.VISIBLE);
	}
}
