package cn.garmevio.business.view;

import cn.garmevio.display.CoreViewV3;

public class ADInnisfreeDragView extends CoreViewV3
{
	/**
	 * Passes null and zero sizes to CoreViewV3 and sets nothing itself.
	 */
	protected ADInnisfreeDragView()
	{
		super(null, 0, 0);
	}
}
