/*
 * Calls the fragment's showInterphotoTips each time it runs; the fragment reference is fixed at
 * construction.
 */
package com.velrivex.common.mainpage;

class ReloadRunnable implements Runnable
{
	// ==================== 字段 ====================

	final MainFragment fragment;


	// ==================== 构造 ====================

	ReloadRunnable(final MainFragment fragment)
	{
		this.fragment = fragment;
	}


	// ==================== 公开方法 ====================

	@Override
	public void run()
	{
		fragment.showInterphotoTips();
	}
}
