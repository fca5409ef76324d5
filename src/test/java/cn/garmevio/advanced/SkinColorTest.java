/*
 * Checks ImageUtils' skin colours and tinting with AppConfig.themeColor at 0 and then at a set
 * colour. It also checks the primary/secondary gradient pair with one or both of its colours set.
 * The three AppConfig colours are global statics, so they are captured when the test instance is
 * built and written back after each test.
 */
package cn.garmevio.advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.garmevio.flags.AppConfig;

/** The skin colours the pages draw with: the caller's default without a skin, the skin with one. */
@RunWith(RobolectricTestRunner.class)
public class SkinColorTest
{
	/**
	 * JUnit builds a new instance for each test, so these hold the values from before that test
	 * changed them.
	 */
	private final int theme = AppConfig.themeColor;
	private final int primary = AppConfig.primaryColor;
	private final int secondary = AppConfig.secondaryColor;

	@After
	public void restore()
	{
		AppConfig.themeColor = theme;
		AppConfig.primaryColor = primary;
		AppConfig.secondaryColor = secondary;
	}

	@Test
	public void iconsAndColoursFollowTheSkinOrKeepTheirDefaults()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap icon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		ImageView view = new ImageView(activity);

		// A theme colour of 0 is the no-skin case.
		AppConfig.themeColor = 0;
		assertEquals(0xffe75988, ImageUtils.GetSkinColor(0xffe75988));
		assertEquals(ImageUtils.DEF_THEME_COLOR, ImageUtils.GetSkinColor());
		// 0.24 of 255 is 61.2, which gives alpha 0x3d (61) while the RGB bits are kept.
		assertEquals(0x3d000000, ImageUtils.GetColorAlpha(0xff000000, 0.24f));
		// With no skin, the very same bitmap object comes back, not a copy.
		assertSame(icon, ImageUtils.AddSkin(activity, icon));
		ImageUtils.AddSkin(activity, view);
		assertNull(view.getColorFilter());
		// Without a skin, AddSkin2 tints with the caller's colour; 0 leaves the icon.
		assertNotSame(icon, ImageUtils.AddSkin2(activity, icon, -1));
		assertSame(icon, ImageUtils.AddSkin2(activity, icon, 0));

		AppConfig.themeColor = 0xff3399ff;
		assertEquals(0xff3399ff, ImageUtils.GetSkinColor(0xffe75988));
		// 0.5 of 255 is 127.5, which comes out as 0x7f (127), so the fraction is rounded down, not
		// to the nearest value.
		assertEquals(0x7f3399ff, ImageUtils.GetSkinColor(0xffe75988, 0.5f));
		Bitmap tinted = ImageUtils.AddSkin(activity, icon);
		assertNotSame(icon, tinted);
		// The tinted copy keeps the icon's 16-pixel size.
		assertEquals(16, tinted.getWidth());
		ImageUtils.AddSkin(activity, view);
		assertNotNull(view.getColorFilter());

		// The gradient pair is used only when both of its colours are set.
		AppConfig.primaryColor = 0xff111111;
		AppConfig.secondaryColor = 0xff222222;
		assertEquals(0xff111111, ImageUtils.GetSkinColor1(0xffbf699f));
		assertEquals(0xff222222, ImageUtils.GetSkinColor2(0xffbeb2a3));
		// Clearing only the secondary colour is enough for both getters to fall back to the
		// caller's defaults.
		AppConfig.secondaryColor = 0;
		assertEquals(0xffbf699f, ImageUtils.GetSkinColor1(0xffbf699f));
		assertEquals(0xffbeb2a3, ImageUtils.GetSkinColor2(0xffbeb2a3));
	}
}
