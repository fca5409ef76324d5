/*
 * Dispatches clicks on a HomeLoginTipPage by view identity: confirmButton calls onConfirm and
 * cancelButton calls onCancel; any other view, or a missing listener, is ignored.
 */
package cn.garmevio.home.home4.widget;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class HomeLoginTipClickListener extends ScaleTouchListener
{
	final HomeLoginTipPage page;

	HomeLoginTipClickListener(HomeLoginTipPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View view)
	{
		if(view == page.confirmButton)
		{
			if(page.listener != null)
				page.listener.onConfirm();
		}else if(view == page.cancelButton)
		{
			if(page.listener != null)
				page.listener.onCancel();
		}
	}
}
