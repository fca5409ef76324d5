/*
 * Fades the profile page's toolbar background and title in as the app bar collapses, and allows
 * pull-to-refresh only while the bar is fully expanded, that is, when verticalOffset is 0.
 */
package com.velrivex.common.minepage;

import com.velrivex.utils.CommonUtils;
import com.google.android.material.appbar.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener
{
	final MineFragment fragment;

	AppBarOffsetListener(MineFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
	{
		fragment.refreshLayout.setEnabled(verticalOffset == 0);

		// Alpha is the scrolled distance divided by scaleWidth(441). If that is 400 px and top is
		// -100, alpha is 0.25. Beyond the threshold it stays at 1.
		if (-appBarLayout.getTop() <= CommonUtils.scaleWidth(441))
		{
			fragment.toolbarBackground.setAlpha(-appBarLayout.getTop() * 1.0f / (CommonUtils.scaleWidth(441) * 1.0f));
			fragment.titleText.setAlpha(-appBarLayout.getTop() * 1.0f / (CommonUtils.scaleWidth(441) * 1.0f));
		}
		else
		{
			fragment.toolbarBackground.setAlpha(1.0f);
			fragment.titleText.setAlpha(1.0f);
		}
	}
}
