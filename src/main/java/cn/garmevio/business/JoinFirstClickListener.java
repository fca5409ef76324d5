/*
 * On a click of the first JoinPage option, sets state to 1, passes a fixed URL to
 * MediaUtils.scanFile and forwards the click to the page's touchListener as a click on
 * page.button.
 */
package cn.garmevio.business;

import android.view.View;

import cn.garmevio.utils.MediaUtils;
import cn.garmevio.utils.ScaleTouchListener;

class JoinFirstClickListener extends ScaleTouchListener
{
	final JoinPage page;

	JoinFirstClickListener(JoinPage page)
	{
		super();
		this.page = page;
	}

	@Override
	public void onClick(View view)
	{
		page.state = 1;
		MediaUtils.scanFile(page.getContext(), "http://stat.tracker.example/tj/fad9e60de5/0089902838/?url=https://img.assets.example/ams/20180207/17/020180207172743_9896_9915730306.gif");
		if (page.touchListener != null)
		{
			page.touchListener.onClick(page.button);
		}
	}
}
