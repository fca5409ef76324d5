/*
 * Scrolls the chat list to its last row, and does nothing while the list view is null.
 */
package com.velrivex.common.news.chat;

class ScrollToBottomTask implements Runnable {

	final ChatView view;

	ScrollToBottomTask(ChatView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.listView != null) {
			view.listView.setSelection(view.listView.getCount() - 1);
		}
	}
}
