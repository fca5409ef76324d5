/*
 * Tracks whether the list is near its end: isKeyboardOpen is true when at most two items lie below
 * the visible ones.
 */
package com.velrivex.common.news.chat;

import android.widget.AbsListView;

import com.velrivex.common.news.chat.module.PullToRefreshListView;

class ScrollListener implements PullToRefreshListView.ScrollCallback {

	final ChatActivity activity;

	ScrollListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int showCount = 2;
		// Example: first item 10, 5 visible and 17 total give 10+5+2=17, so the flag is set.
		boolean atTail = firstVisibleItem + visibleItemCount + showCount >= totalItemCount;
		if (atTail) {
			activity.isKeyboardOpen = true;
		} else {
			activity.isKeyboardOpen = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
