/*
 * Each run sends a new "NOTIFY_APP_LOGOUT" CommunityMessage, carrying the fragment's context,
 * through the CommunityManager singleton.
 */
package com.velrivex.common.mainpage;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;

class LogoutRunnable implements Runnable
{
	// ==================== 字段 ====================

	final MainFragment fragment;


	// ==================== 构造 ====================

	LogoutRunnable(final MainFragment fragment)
	{
		this.fragment = fragment;
	}


	// ==================== 公开方法 ====================

	@Override
	public void run()
	{
		// getContext() is read at run time and is null once the fragment is detached.
		CommunityManager.getInstance().dispatch(new CommunityMessage("NOTIFY_APP_LOGOUT", fragment.getContext()));
	}
}
