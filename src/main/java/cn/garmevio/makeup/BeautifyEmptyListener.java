package cn.garmevio.makeup;

import cn.garmevio.beautify.BeautifyHelper;
import cn.garmevio.resource.BaseRes;

/**
 * Only close does work here; it releases the recognition helper.
 */
class BeautifyEmptyListener implements BeautifyHelper.ViewCallback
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
		page.recoHelper.release(page.getContext());
	}

	@Override
	public void onFinish()
	{

	}
}
