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
	 * Only the turn to the cheek shapes is forwarded (the cheek colours' strength frame closes);
	 * the turn back does nothing.
	 */
	@Override
	public void onTransformStart(boolean toShape)
	{
		if(toShape)
		{
			page.onCheekLayoutDown();
		}
	}

	@Override
	public void onTransformEnd(boolean toShape)
	{

	}
}
