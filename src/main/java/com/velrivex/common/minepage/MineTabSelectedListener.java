/*
 * Maps the selected tab to the profile page type and tells the fragment whether the app bar may
 * scroll, based on whether that tab's list has items.
 */
package com.velrivex.common.minepage;

import com.google.android.material.tabs.TabLayout;

class MineTabSelectedListener implements TabLayout.OnTabSelectedListener
{
	final MineFragment fragment;

	MineTabSelectedListener(MineFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab)
	{
		int position = tab.getPosition();

		// Accounts with show_type 5 have POST and OPUS tabs, and all others have OPUS and LIKE.
		// Positions past 1 change nothing.
		if (fragment.mineInfo.userinfo.show_type == 5)
		{
			switch (position)
			{
				case 0:
					fragment.pageType = PageType.POST;
					fragment.updateAppBarScroll(fragment.officialList != null && fragment.officialList.size() > 0);
					break;
				case 1:
					fragment.pageType = PageType.OPUS;
					fragment.updateAppBarScroll(fragment.opusList != null && fragment.opusList.size() > 0);
					break;
			}
		}
		else
		{
			switch (position)
			{
				case 0:
					fragment.pageType = PageType.OPUS;
					fragment.updateAppBarScroll(fragment.opusList != null && fragment.opusList.size() > 0);
					break;
				case 1:
					fragment.pageType = PageType.LIKE;
					// The LIKE data is nested, so both the holder and its list are null-checked
					// before the size is read.
					fragment.updateAppBarScroll(fragment.likeData != null && fragment.likeData.list != null && fragment.likeData.list.size() > 0);
					break;
			}
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab)
	{

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab)
	{

	}
}
