/*
 * Checks the static screen sizes that ShareData and ScreenUtils work out for a 360 x 640 dp window
 * at xxhdpi, which is 1080 px wide at density 3. InitData and init have to run before any of their
 * static fields or scalers are read. The expected values show the scale factors: PxToDpi_xhdpi
 * uses 1080 / 720 = 1.5, PxToDpi_hdpi multiplies 80 by 2.25 to get 180, scaleSize uses 1.5, and
 * dpToPx uses 3.
 */
package cn.garmevio.tianutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.screen.ScreenScale;
import cn.garmevio.camera3.util.PercentUtil;

/** Sizes of the 720-wide design computed for a given screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreenSizesTest
{
	@Test
	public void designSizesScaleToA1080Screen()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShareData.InitData(activity);
		ScreenUtils.init(activity);

		assertEquals(1080, ShareData.m_screenWidth);
		assertEquals(1080, ShareData.PxToDpi_xhdpi(720));
		assertEquals(180, ShareData.PxToDpi_hdpi(80));
		assertEquals(3f, ShareData.m_resScale, 0f);
		assertEquals(1080, ScreenUtils.screenWidth);
		assertEquals(150, ScreenUtils.scaleSize(100));
		assertEquals(30, ScreenUtils.dpToPx(10));
		assertTrue(ScreenUtils.statusBarHeight > 0);
		// The pages' own scalers read these sizes: 360 of the 720 design is half the screen,
		// 100 of the 1280-wide design rounds to 84.
		assertEquals(540, PercentUtil.WidthPxToPercent(360));
		// 100 * 1080 / 1280 = 84.375, which is expected as 84.
		assertEquals(84, ScreenScale.scaleWidth1280(100));
		// 640 is half of the 1280 height of the design, so the result is half the real screen
		// height.
		assertEquals(ShareData.m_screenRealHeight / 2, PercentUtil.HeightPxToPercent(640));
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-xxhdpi")
	public void aLandscapeWindowIsMeasuredAsPortrait()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShareData.InitData(activity);
		ScreenUtils.init(activity);

		// With the window 640 dp wide, the width is still expected to be 1080, the shorter side,
		// and the height the longer one.
		assertEquals(1080, ShareData.m_screenWidth);
		assertTrue(ShareData.m_screenHeight > ShareData.m_screenWidth);
		assertEquals(1080, ScreenUtils.screenWidth);
		// screenRatio is width over height, compared within 1e-6.
		assertEquals(ScreenUtils.screenWidth / (float)ScreenUtils.screenHeight, ScreenUtils.screenRatio, 1e-6f);
	}
}
