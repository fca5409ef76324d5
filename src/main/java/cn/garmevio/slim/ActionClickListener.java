/*
 * Handles a tap on its view for a SlimPage: while touch is enabled it records statistics, then
 * shows the manual circle if the page is not yet in manual mode, or restarts circleAnimator if it
 * already is.
 */
package cn.garmevio.slim;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;
import cn.garmevio.utils.ScaleTouchListener;

class ActionClickListener extends ScaleTouchListener
{
	final SlimPage page;

	ActionClickListener(SlimPage page)
	{
		this.page = page;
	}


	@Override
	public void onPressStateChanged(View v)
	{

	}

	@Override
	public void onPressed(View v)
	{

	}

	@Override
	public void onClick(View v)
	{
		if (!page.touchEnabled)
		{
			return;
		}

		StatTracker.onEvent(page.getContext(), R.integer.修图_美颜美形_瘦脸瘦身_瘦脸工具);
		MyBeautyStat.onClickByRes(R.string.美妆_瘦脸_面板查看);

		if (!page.manualMode)
		{
			page.showManualCircle();
		}
		else
		{
			page.circleAnimator.start();
		}
	}
}
