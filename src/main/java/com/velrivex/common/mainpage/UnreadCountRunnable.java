package com.velrivex.common.mainpage;

import com.velrivex.common.bean.news.NoticeCountData;
import com.velrivex.common.notice.NoticeCountManager;

class UnreadCountRunnable implements Runnable {
	final NoticeCountUpdater holder;
	final NoticeCountData countData;

	UnreadCountRunnable(NoticeCountUpdater holder, NoticeCountData countData) {
		this.holder = holder;
		this.countData = countData;
	}

	@Override
	public void run() {
		if (countData != null) {
			if (countData.like_unread <= 0 && countData.reply_unread <= 0) {
				int systemUnread = countData.system_unread;
			}

			holder.navigationBar.chatItem.setBadgeCount(NoticeCountManager.getInstance().getTotalUnread());

			holder.navigationBar.followItem.setBadgeCount(NoticeCountManager.getInstance().getBaseUnread());
		}

	}
}
