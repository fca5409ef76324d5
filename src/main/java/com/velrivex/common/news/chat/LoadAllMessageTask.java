/*
 * Posted when a remote history load returns nothing: it marks all messages loaded, shows a tip
 * unless userInitiated is set, and hides the header spinner.
 */
package com.velrivex.common.news.chat;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.DialogUtils;

class LoadAllMessageTask implements Runnable {

	final LoadMessagesTask owner;

	LoadAllMessageTask(LoadMessagesTask p) {
		owner = p;
	}

	@Override
	public void run() {
		owner.activity.allMessagesLoaded = true;
		if (!owner.userInitiated) {
			DialogUtils.showTips(owner.activity.getActivityContext(), owner.activity.getString(R.string.load_all_message), 0, 1);
		}
		owner.activity.chatView.listView.hideHeaderProgress();
	}
}
