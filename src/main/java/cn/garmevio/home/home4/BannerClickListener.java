/*
 * Handles taps on a prompt banner for HomeTipController. A tap is forwarded only while the owner's
 * page is active and the banner carries a resource; its command string then goes to ClickHandler
 * with the site's click callback. Confirm, cancel and dismissal do nothing.
 */
package cn.garmevio.home.home4;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.prompt.PromptBanner;
import cn.garmevio.resource.BannerRes;

class BannerClickListener implements PromptBanner.BannerPromptListener
{
	final HomeTipController owner;

	BannerClickListener(HomeTipController owner)
	{
		this.owner = owner;
	}

	@Override
	public void onBannerClick(PromptBanner view, BannerRes res)
	{
		if(this.owner.page.pageActive)
		{
			if(res != null)
			{
				ClickHandler.handle(this.owner.getContext(), res.m_cmdStr, this.owner.page.site.clickCallback);
			}
		}
	}

	@Override
	public void onConfirm()
	{

	}

	@Override
	public void onCancel()
	{

	}

	@Override
	public void onDismissed()
	{

	}
}
