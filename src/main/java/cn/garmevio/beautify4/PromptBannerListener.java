/*
 * Banner prompt listener that acts only on banner clicks; confirm, cancel and dismiss do nothing.
 */
package cn.garmevio.beautify4;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.prompt.PromptBanner;
import cn.garmevio.resource.BannerRes;

class PromptBannerListener implements PromptBanner.BannerPromptListener
{
	final Beautify4Page page;

	PromptBannerListener(Beautify4Page arg0)
	{
		page = arg0;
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

	@Override
	public void onBannerClick(PromptBanner popPrompt, BannerRes res)
	{
		// Clicks are ignored while the page is not ready or when no resource came with the click;
		// otherwise the resource's command string goes to ClickHandler with the site's
		// selectCallback.
		if(this.page.ready && res != null)
		{
			ClickHandler.handleClick(this.page.getContext(), res.m_cmdStr, this.page.site.selectCallback);
		}
	}
}
