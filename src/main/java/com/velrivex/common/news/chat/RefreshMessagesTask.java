/*
 * Posted by LoadMessagesTask to replace the activity's list with the merged messages and redraw
 * it.
 */
package com.velrivex.common.news.chat;

import java.util.ArrayList;

class RefreshMessagesTask implements Runnable {

	final LoadMessagesTask owner;
	final ArrayList newMessages;
	final ArrayList allMessages;

	RefreshMessagesTask(LoadMessagesTask p, ArrayList x, ArrayList y) {
		owner = p;
		newMessages = x;
		allMessages = y;
	}

	@Override
	public void run() {
		owner.activity.messages.clear();
		owner.activity.messages.addAll(newMessages);
		owner.activity.showMessages(newMessages);
		owner.activity.messageAdapter.notifyDataSetChanged();
		// Selects the row at the fetched page's size, so with 20 fetched the list jumps to row 20
		// rather than to the top.
		owner.activity.chatView.listView.setSelection(allMessages.size());
		owner.activity.chatView.listView.hideHeaderProgress();
	}
}
