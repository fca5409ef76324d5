/*
 * The confirm button queues a page removal and then calls onConfirm; the subtitle queues a hide
 * and then calls onCancel.
 */
package cn.garmevio.login;

import android.view.View;

class TipsPage2ClickListener implements View.OnClickListener
{
	final TipsPage2 page;

	TipsPage2ClickListener(TipsPage2 page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		if(v == page.confirmButton)
		{
			// Zero-delay posting runs the runnable after the callback below returns.
			page.postDelayed(new RemoveTipsPage2Runnable(this), 0);
			if(page.callback != null)
			{
				page.callback.onConfirm();
			}
		}
		else if(v == page.subtitleText)
		{
			page.postDelayed(new HideTipsPage2Runnable(this), 0);
			if(page.callback != null)
			{
				page.callback.onCancel();
			}
		}
	}
}
