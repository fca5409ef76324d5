/*
 * On pull-to-refresh, this calls loadMoreMessages(false) once historyExhausted is set and calls
 * scheduleRefresh otherwise.
 */
package com.velrivex.common.news.chat;

import com.velrivex.common.news.chat.module.PullToRefreshListView;

class RefreshListener implements PullToRefreshListView.RefreshListener {

	final ChatActivity activity;

	RefreshListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (activity.historyExhausted) {
			activity.loadMoreMessages(false);
		} else {
			activity.scheduleRefresh();
		}
	}
}
