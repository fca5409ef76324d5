/*
 * Sets the filter list's item sizes, offsets, spacing and paddings in release(), scaling each base
 * value through ScreenUtils; prepare() only defers to FilterDimens.
 */
package cn.garmevio.camera2;

import cn.garmevio.filter4.recycle.FilterDimens;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * 滤镜缩略图尺寸构造
 */
public class FilterItemSizes extends FilterDimens
{
	@Override
	public void prepare()
	{
		super.prepare();
	}

	@Override
	public void release()
	{
		selectedIndex = 0xfff0f0f0;// 选中滤镜背景

		itemWidth = ScreenUtils.scaleSize(146);
		itemHeight = ScreenUtils.scaleSize(187);
		offsetLeft = ScreenUtils.scaleSize(127);
		offsetTop = ScreenUtils.scaleSize(164);

		itemSpacing = ScreenUtils.scaleSize(17);// 普通item间距
		offsetRight = ScreenUtils.scaleSize(17);

		int screenW = ScreenUtils.m_screenWidth;

		// Half the screen width, e.g. 540 on a screen 1080 px wide.
		startMargin = screenW / 2;

		paddingRight = ScreenUtils.scaleSize(22);
		paddingLeft = ScreenUtils.scaleSize(22);
		paddingBottom = ScreenUtils.scaleSize(22);
		// paddingTop mirrors paddingBottom, so all four paddings are 22 scaled units.
		paddingTop = paddingBottom;

		// 普通item中的小图尺寸
		itemWidth2 = ScreenUtils.scaleSize(109) - paddingLeft - itemSpacing;
		startMargin2 = ScreenUtils.scaleSize(20);
	}
}
