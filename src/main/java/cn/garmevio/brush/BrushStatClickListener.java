package cn.garmevio.brush;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

class BrushStatClickListener extends ScaleTouchListener
{
	final BrushPage page;
	BrushStatClickListener(BrushPage page){this.page = page;}

	@Override
	public void onPressed(View v)
	{

	}

	@Override
	public void onPressStateChanged(View v)
	{

	}

	@Override
	public void onClick(View v)
	{
		// Ignored while the UI is locked; otherwise the click is logged in both stat trackers
		// before more is opened.
		if(page.uiEnabled)
		{
			MyBeautyStat.trackClick(2131823346);
			StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_指尖魔法_清空按钮);
			page.onMoreClick();
		}
	}
}
