/*
 * Holds a makeup page so that the recommendation controller's view callbacks can reach that page's
 * recommendation view.
 */
package cn.garmevio.makeup;

import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.resource.BaseRes;

/**
 * Only close does work here; it hides the recommendation panel.
 */
class BeautifyEmptyListener implements AdRecoController.ViewCallback
{
	final MakeupPage page;

	BeautifyEmptyListener(MakeupPage page)
	{
		this.page = page;
	}

	@Override
	public void onStart()
	{

	}

	@Override
	public void onMode(int mode)
	{

	}

	@Override
	public void onItemSelected(BaseRes res)
	{

	}

	@Override
	public void onClose()
	{
		page.recommendView.setViewVisible(false);
	}

	@Override
	public void onFinish()
	{

	}
}
