/*
 * Scale-touch listener for the About back button: only a completed click matters, calling the
 * page's onBack, while the press callbacks do nothing.
 */
package cn.garmevio.about;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class AboutTouchListener extends ScaleTouchListener
{
	final AboutPage page;

	AboutTouchListener(AboutPage page)
	{
		this.page = page;
	}

	@Override
	public void onPressed(View v)
	{

	}

	@Override
	public void onClick(View v)
	{
		page.onBack();
	}

	@Override
	public void onPressStateChanged(View v)
	{

	}
}
