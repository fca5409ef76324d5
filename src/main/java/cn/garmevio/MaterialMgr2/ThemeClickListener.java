/*
 * Handles the theme page's two header buttons. Each click records two statistics, then opens
 * either the filter page or the manage page.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

class ThemeClickListener extends ScaleTouchListener
{
	final ThemeListPage page;

	ThemeClickListener(ThemeListPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		// While uiEnabled is false every click is ignored, and no statistics are recorded.
		if(page.uiEnabled)
		{
			if(v == page.filterBtn)
			{
				StatTracker.trackResId(page.getContext(), R.integer.素材中心_返回);
				MyBeautyStat.trackClick(2131823240);
				page.openFilterPage();
			}
			else if(v == page.tapBtn)
			{
				StatTracker.trackResId(page.getContext(), R.integer.素材中心_管理);
				MyBeautyStat.trackClick(2131823239);
				page.openManage();
			}
		}
	}

	@Override
	public void onPressed(View v)
	{

	}

	@Override
	public void onPressStateChanged(View v)
	{

	}
}
