package cn.garmevio.makeup;

import cn.garmevio.makeup.makeup_rl.MakeupCheekRecyclerLayout;

class CheekLayoutListener implements MakeupCheekRecyclerLayout.CheekShapeCallback
{
	final MakeupPage page;

	CheekLayoutListener(MakeupPage page)
	{
		this.page = page;
	}

	/**
	 * Only the press is forwarded; the release does nothing.
	 */
	@Override
	public void onLayoutTouched(boolean isDown)
	{
		if(isDown)
		{
			page.onCheekLayoutDown();
		}
	}

	@Override
	public void onFireStateChanged(boolean mayFire)
	{

	}
}
