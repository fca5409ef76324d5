/*
 * Routes clicks on a CommonSkinPage: skip forwards to onSkip, and detail hides both buttons, then
 * calls onDetail and handleDetailClick.
 */
package cn.garmevio.home.home4.widget;

import android.view.View;

class CommonSkinClickListener implements View.OnClickListener
{
	final CommonSkinPage page;

	CommonSkinClickListener(CommonSkinPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View view)
	{
		if(view == page.skipButton)
		{
			if(page.callback != null)
				page.callback.onSkip();

		}else if(view == page.detailButton)
		{
			// Without a callback, a detail click does nothing and both buttons stay visible.
			if(page.callback != null)
			{
				page.skipButton.setVisibility(View.GONE);
				page.detailButton.setVisibility(View.GONE);
				page.callback.onDetail();
				page.handleDetailClick();
			}
		}
	}
}
