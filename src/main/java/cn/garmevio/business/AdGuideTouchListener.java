package cn.garmevio.business;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

/**
 * The guide button: hands the site its (empty) params and leaves the guide.
 */
class AdGuideTouchListener extends ScaleTouchListener
{
	final ADLuRYOPage page;

	AdGuideTouchListener(ADLuRYOPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		page.site.applyParams(page.getContext(), null);
		page.site.goBack(page.getContext());
	}
}
