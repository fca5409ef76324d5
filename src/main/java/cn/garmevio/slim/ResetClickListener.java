/*
 * On a tap, runs the page's resetSlim, but only while touchEnabled is set; the compare control
 * clears that flag while it is held.
 */
package cn.garmevio.slim;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class ResetClickListener extends ScaleTouchListener
{
	final SlimPage page;

	ResetClickListener(SlimPage page)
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

		page.resetSlim();
	}
}
