/*
 * Holds pixel sizes and positions for the intro circles. They are computed from the screen size in
 * the static initializer and can be recomputed by calling initLayout again. Values are scaled from
 * design units with DpUtils, and the screen size is read from ScreenUtils' static fields, so those
 * must be set before this class is first used. The animators copy these values in their
 * constructors, so a later initLayout does not move animators that already exist.
 */
package cn.garmevio.home.home4.introAnimation;

import cn.garmevio.home.home4.motion.DpUtils;
import cn.garmevio.tianutils.ScreenUtils;

public class IntroConstants {
	public static int centerY;

	public static int ringMargin;
	public static int ringSize;
	public static int ringStroke;
	public static int ringDelta;
	public static int ringHalfSize;

	public static int halfWidth;
	public static int halfWidthShift;
	public static int bottomY;
	public static int arcOffsetY;

	public static int expandStart;

	public static int splitRadius;
	public static int splitOffset;
	public static int splitGap;
	public static int growSize;
	public static int growDistance;

	public static int fadeCircleRadius;
	public static int fadeOffset;

	public static int screenHeight;
	public static int halfScreenWidth;

	static {
		initLayout();
	}

	public static void initLayout() {
		ringMargin = DpUtils.scaleWidth1280(167);
		ringStroke = DpUtils.scaleByRatioA(40);
		ringSize = DpUtils.scaleByRatioA(123);

		expandStart = DpUtils.scaleByRatioA(330);
		fadeCircleRadius = DpUtils.scaleByRatioA(93);
		growDistance = DpUtils.scaleByRatioA(110);

		// Read from ScreenUtils once per initLayout call, not on every use.
		screenHeight = ScreenUtils.screenHeight;
		halfScreenWidth = ScreenUtils.screenWidth / 2;
		halfWidth = ScreenUtils.screenWidth / 2;
		// This is half the screen height plus 121 design units. For example, on a 1280-pixel-high
		// screen it is 640 + 121 = 761.
		centerY = screenHeight / 2 + DpUtils.scaleWidth1280(304 - 183);
		ringHalfSize = ringSize / 2;
		halfWidthShift = ScreenUtils.screenWidth / 2;
		// bottomY must follow centerY, and arcOffsetY depends on both, so this order of
		// assignments matters.
		bottomY = centerY + ringStroke;
		// Chosen so that bottomY + arcOffsetY equals screenHeight + ringSize, which takes the grow
		// circle just past the bottom edge.
		arcOffsetY = screenHeight - bottomY + ringSize;
		ringDelta = ringSize + DpUtils.scaleWidth1280(25);

		splitOffset = DpUtils.scaleWidth1280(288);
		splitRadius = DpUtils.scaleWidth1280(46);
		growSize = DpUtils.scaleWidth1280(147);
		fadeOffset = DpUtils.scaleWidth1280(78);
		splitGap = DpUtils.scaleWidth1280(80);
	}
}
