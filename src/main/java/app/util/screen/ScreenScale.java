/*
 * Converts a size given for a reference resolution into pixels for the current screen. It scales
 * by ScreenUtils' width or height and rounds by adding 0.5 before truncating.
 */
package app.util.screen;

import cn.garmevio.tianutils.ScreenUtils;

/**
 * 屏幕适配
 */
public class ScreenScale
{
	/**
	 * 根据1280分辨率横向等比换算
	 */
	public static int scaleWidth1280(int size)
	{
		// Example: with screenWidth 1920, size 100 gives 100 * 1920 / 1280 = 150; adding 0.5 and
		// truncating leaves 150.
		return (int) (size * ScreenUtils.screenWidth / 1280f + 0.5f);
	}

	/**
	 * 根据1280*720分辨率纵向等比换算
	 */
	public static int scaleHeight1280Ratio(int size)
	{
		// Derives a 16:9 width from the screen height. Example: with screenHeight 1080 the width
		// is 1920, so size 100 gives 150.
		return (int) (size * (ScreenUtils.screenHeight * 16f / 9f) / 1280f + 0.5f);
	}

	/**
	 * 根据1920*1080分辨率横向等比换算
	 */
	public static int scaleWidth1920(int size)
	{
		return (int) (size * ScreenUtils.screenWidth / 1920f + 0.5f);
	}

	/**
	 * 根据720分辨率纵向等比换算
	 */
	public static int scaleHeight720(int size)
	{
		return (int) (size * ScreenUtils.screenHeight / 720f + 0.5f);
	}

	/**
	 * 根据1080分辨率纵向等比换算
	 */
	public static int scaleHeight1080(int size)
	{
		return (int) (size * ScreenUtils.screenHeight / 1080f + 0.5f);
	}

}
