/*
 * Drives pull-to-refresh on the profile page. It stretches the parallax header while pulling, then
 * reloads the profile and the list of whichever tab pageType selects.
 */
package com.velrivex.common.minepage;

import android.view.ViewGroup;

import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.garnefen.circle.UserPrefs;

class MineRefreshListener implements PullRefreshLayout.OnPullListener
{
	final MineFragment fragment;

	MineRefreshListener(MineFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onPull(float percent)
	{
		ViewGroup.LayoutParams params = fragment.parallaxLayout.getLayoutParams();
		// percent is added straight to the header height in pixels, so a pull of 50 makes the
		// header topView's height plus 50.
		params.height = (int) (fragment.topView.getHeight() + percent);
		fragment.parallaxLayout.setLayoutParams(params);
	}

	@Override
	public void onRefresh()
	{
		fragment.refreshLayout.setRefreshing(true);
		fragment.presenter.loadMine(false);

		// A tab whose fragment is still null is skipped, and any other page type reloads only the
		// profile.
		switch (fragment.pageType)
		{
			case OPUS:
				if (fragment.opusFragment != null)
					fragment.opusFragment.reloadForUser(UserPrefs.getUserId(fragment.context));
				break;
			case LIKE:
				if (fragment.likeFragment != null)
					fragment.likeFragment.reloadForUser(UserPrefs.getUserId(fragment.context));
				break;
			case POST:
				if (fragment.officialFragment != null)
					fragment.officialFragment.reloadForUser(UserPrefs.getUserId(fragment.context));
				break;
			default:
				break;
		}
	}
}
