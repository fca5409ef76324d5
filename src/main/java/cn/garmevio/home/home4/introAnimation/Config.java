package cn.garmevio.home.home4.introAnimation;

import cn.garmevio.camera3.util.PercentUtil;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * Where the home's centre (the camera button) stands, as the intro draws it (IntroConstants),
 * for the views that play over it: the camera transition and the centre ads.
 */
public class Config {
	/** How far below the screen's middle the centre stands. */
	public static int CAMERA_CENTER_TOP_MARGIN = IntroConstants.centerY - ScreenUtils.screenHeight / 2;
	/** The radius of the big circle around the centre (the intro's ring). */
	public static int RADIUS_BIG_CIRCLE = IntroConstants.ringSize;
	/** How far a centre ad's image stands above the middle. */
	public static int AD_CENTER_BOTTOM_MARGIN = PercentUtil.HeightPxToPercent(40);
}
