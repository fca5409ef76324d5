/*
 * Forwards every click, whichever view it came from, to page.listener.onTipClick when a listener
 * is set.
 */
package cn.garmevio.home.home4.widget;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class HomeFirstTipClickListener extends ScaleTouchListener
{
	final HomeFirstTipPage page;

	HomeFirstTipClickListener(HomeFirstTipPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View view)
	{
		if(page.listener != null)
			page.listener.onTipClick();
	}
}
