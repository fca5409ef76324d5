/*
 * Acts on taps on a FullScreenADPage only once its animation has finished: close goes back through
 * the site, and the ad view opens the ad's click target through ClickHandler.
 */
package cn.garmevio.business;

import android.view.View;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.home.site.HomeCmd;

class FullScreenClickListener implements View.OnClickListener
{
	final FullScreenADPage page;

	FullScreenClickListener(FullScreenADPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		if (page.animDone)
		{
			if (v == page.closeView)
			{
				page.site.goBack(page.getContext());
			}
			else if (v == page.adView)
			{
				// A missing adRes passes a null url.
				String url = page.adRes != null ? page.adRes.mClick : null;
				ClickHandler.handleClick(page.getContext(), url, new HomeCmd.HomeSiteConfig());
			}
		}
	}
}
