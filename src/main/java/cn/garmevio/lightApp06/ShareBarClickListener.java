/*
 * Handles clicks on the save and done views of the share bar. Save records a click stat, choosing
 * the id by fromBlog, then opens the share panel. Done records stats and finishes the page.
 */
package cn.garmevio.lightApp06;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

class ShareBarClickListener extends ScaleTouchListener
{
	final BeautyVideoSharePage page;
	ShareBarClickListener(BeautyVideoSharePage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		// Clicks are ignored while a show or hide animation runs or after the page is destroyed.
		if(!page.animating && !page.destroyed)
		{
			if(v == page.saveView)
			{
				if(page.fromBlog)
				{
					MyBeautyStat.trackClick(2131822903);
				}
				else
				{
					MyBeautyStat.trackClick(2131822853);
				}

				//保存
				page.sharePanel.show(page.getContext());
			}
			else if(v == page.doneView)
			{
				// On done, the extra click stat is recorded only for blog pages; the StatTracker
				// event below is recorded in both cases.
				if(page.fromBlog)
				{
					MyBeautyStat.trackClick(2131822906);
				}

				StatTracker.trackEvent(page.getContext(), R.integer.点击_视频美化_保存);

				//完成
				page.finishPage();
			}
		}
	}

	/**
	 * Press feedback hooks are left empty; only onClick acts.
	 */
	@Override
	public void onPressed(View v)
	{

	}

	@Override
	public void onPressStateChanged(View v)
	{

	}
}
