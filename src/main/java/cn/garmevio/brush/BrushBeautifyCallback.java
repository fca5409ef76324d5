/*
 * Reacts to the recommendation controller's view events. Only closing does anything: it opens the
 * site's default page with no params when the page has a site.
 */
package cn.garmevio.brush;

import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.resource.BaseRes;

class BrushBeautifyCallback implements AdRecoController.ViewCallback
{
	final BrushPage page;
	BrushBeautifyCallback(BrushPage page){this.page = page;}

	@Override
	public void onStart()
	{

	}

	@Override
	public void onClose()
	{
		if(page.site != null)
		{
			page.site.openDefaultPage(page.getContext(), null);
		}
	}

	@Override
	public void onFinish()
	{

	}

	@Override
	public void onMode(int pos)
	{

	}

	@Override
	public void onItemSelected(BaseRes res)
	{

	}
}
