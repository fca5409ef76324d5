/*
 * Scales a pixel length by the real screen size, dividing by 720 or 1080 for widths and 1280 or
 * 1920 for heights.
 */
package cn.garmevio.camera3.util;

import cn.garmevio.tianutils.ShareData;

public class PercentUtil
{
	public static int WidthPxToPercent(int px)
	{
		// E.g. a screen width of 1080 with px 100 gives 1080*100/720 = 150; the added 0.5 rounds
		// to the nearest integer before the cast.
		return (int)(ShareData.m_screenRealWidth * px / 720.0f + 0.5F);
	}

	public static int HeightPxToPercent(int px)
	{
		return (int)(ShareData.m_screenRealHeight * px / 1280.0f + 0.5F);
	}

	public static int WidthPxxToPercent(int px)
	{
		return (int)(ShareData.m_screenRealWidth * px / 1080.0f + 0.5F);
	}

	public static int HeightPxxToPercent(int px)
	{
		return (int)(ShareData.m_screenRealHeight * px / 1920.0f + 0.5F);
	}
}
