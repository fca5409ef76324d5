/*
 * Sizes each cell to 130 by 170 xhdpi-scaled pixels and sets the center at half the screen width;
 * ClearAll does nothing.
 */
package cn.garmevio.ad63.recycler;

import cn.garmevio.recycleview.AbsConfig;
import cn.garmevio.tianutils.ShareData;

public class AD63Config extends AbsConfig
{
	@Override
	public void InitData()
	{
		def_item_w = ShareData.PxToDpi_xhdpi(130);
		def_item_h = ShareData.PxToDpi_xhdpi(170);
		def_parent_center_x = (int)(ShareData.m_screenWidth / 2d);
	}

	@Override
	public void ClearAll()
	{

	}
}
