/*
 * Scales a size laid out for a 1920-pixel-high screen to this screen's height.
 */
package com.velrivex.ctrls;

import cn.garmevio.tianutils.ScreenUtils;

public class DimenUtils
{
	public static int scaleForScreen(int px)
	{
		// Adding .5 rounds to the nearest pixel: 478 at height 1280 is 318.67, giving 319.
		return (int)(px * ScreenUtils.screenHeight / 1920f + .5f);
	}
}
