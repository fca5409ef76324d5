/*
 * Passes notice count changes on to the bottom navigation bar: each change is wrapped with its
 * NoticeCountData in an UnreadCountRunnable and posted to the bar.
 */
package com.velrivex.common.mainpage;

import com.velrivex.common.bean.news.NoticeCountData;
import com.velrivex.common.notice.NoticeCountManager.NoticeCountListener;

class NoticeCountUpdater implements NoticeCountListener
{
	// ==================== 字段 ====================

	final HomePageNavigationBar navigationBar;


	// ==================== 构造 ====================

	NoticeCountUpdater(final HomePageNavigationBar navigationBar)
	{
		this.navigationBar = navigationBar;
	}


	// ==================== 公开方法 ====================

	@Override
	public void onCountChanged(final NoticeCountData noticeCountData, final int originCount, final int noteCount, final int upDownCount)
	{
		// View.post runs the update on the UI thread, whatever thread reported the change. Only
		// the data object goes on; the three separate counts are dropped.
		navigationBar.post(
			new UnreadCountRunnable(this, noticeCountData)
		);
	}
}
