/*
 * Switches the main fragment's visible tab when the bottom bar selection changes. Tabs 0 and 2
 * switch at once; tabs 1, 3 and 4 first need a passing login check, and on failure the bar is set
 * back to the current tab. Ids outside 0 to 4 are ignored.
 */
package com.velrivex.common.mainpage;

import cn.garmevio.communitylib.R;

import com.garnefen.circle.CircleLoginFacade;

class TabSwitchListener implements HomePageNavigationBar.OnCheckListener
{
	// ==================== 字段 ====================

	final MainFragment fragment;


	// ==================== 构造 ====================

	TabSwitchListener(final MainFragment fragment)
	{
		this.fragment = fragment;
	}


	// ==================== 公开方法 ====================

	@Override
	public void onCheckChanged(final int id)
	{
		switch(id)
		{
			case 0:
				// switchFragment receives the target and the still-current fragment, so currentTab
				// may be updated only after this call.
				fragment.switchFragment(fragment.getChildFragmentManager(), fragment.fragments[0], fragment.fragments[fragment.currentTab]);
				fragment.currentTab = 0;
				break;
			case 1:
				if(CircleLoginFacade.checkLoginById(fragment.getContext(), R.integer.秀详情_点赞))
				{
					fragment.switchFragment(fragment.getChildFragmentManager(), fragment.fragments[1], fragment.fragments[fragment.currentTab]);
					fragment.currentTab = 1;
				}
				else
				{
					// Needed because the bar may already show the tapped item as checked. Example:
					// with currentTab 0, a logged-out tap on 3 calls setCheckById(0), and
					// currentTab stays 0.
					fragment.bottomBar.setCheckById(fragment.currentTab);   // 未登录，回到当前tab
				}
				break;
			case 2:
				fragment.switchFragment(fragment.getChildFragmentManager(), fragment.fragments[2], fragment.fragments[fragment.currentTab]);
				fragment.currentTab = 2;
				break;
			case 3:
				if(CircleLoginFacade.checkLoginById(fragment.getContext(), R.integer.秀详情_点赞))
				{
					fragment.switchFragment(fragment.getChildFragmentManager(), fragment.fragments[3], fragment.fragments[fragment.currentTab]);
					fragment.currentTab = 3;
				}
				else
				{
					fragment.bottomBar.setCheckById(fragment.currentTab);
				}
				break;
			case 4:
				if(CircleLoginFacade.checkLoginById(fragment.getContext(), R.integer.秀详情_点赞))
				{
					fragment.switchFragment(fragment.getChildFragmentManager(), fragment.fragments[4], fragment.fragments[fragment.currentTab]);
					fragment.currentTab = 4;
				}
				else
				{
					fragment.bottomBar.setCheckById(fragment.currentTab);
				}
				break;
		}
	}
}
