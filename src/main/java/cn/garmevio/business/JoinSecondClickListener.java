/*
 * Marks the second JoinPage option with state 2 and passes a fixed URL to MediaUtils.scanFile. It
 * then hands page.button to touchListener.onClick, so both options reach it with the same view and
 * differ only in state.
 */
package cn.garmevio.business;

import android.view.View;

import cn.garmevio.utils.MediaUtils;
import cn.garmevio.utils.ScaleTouchListener;

class JoinSecondClickListener extends ScaleTouchListener
{
	final JoinPage page;

	JoinSecondClickListener(JoinPage page)
	{
		super();
		this.page = page;
	}

	@Override
	public void onClick(View view)
	{
		page.state = 2;
		MediaUtils.scanFile(page.getContext(), "http://stat.tracker.example/tj/fad9e60de5/0089902835/?url=https://img.assets.example/ams/20180207/17/020180207172743_9896_9915730306.gif");
		if (page.touchListener != null)
		{
			page.touchListener.onClick(page.button);
		}
	}
}
