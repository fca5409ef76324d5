package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.LightApp03.LightEffectPage;
import cn.garmevio.LightApp03.ResBox;
import cn.garmevio.LightApp03.site.LightEffectPageSite2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.share.SharePage;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ItemListV5;

/** The light effect page (LightApp03), opened as its photo pick's site opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightEffectTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private LightEffectPage open(PocoCamera main) throws Exception
	{
		Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xff808080);
		return open(main, bmp, 0);
	}

	/** The page with the photo, its clip frame dragged by dx, and the crop taken. */
	private LightEffectPage open(PocoCamera main, Bitmap bmp, float dx) throws Exception
	{
		File f = tmp.newFile("photo.png");
		try(FileOutputStream os = new FileOutputStream(f))
		{
			bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", new RotationImg2[]{new RotationImg2(f.getAbsolutePath(), 0, 0)});
		MyFramework.SITE_Open(main, LightEffectPageSite2.class, params, 0);
		StartTest.play(100);
		LightEffectPage page = (LightEffectPage)main.getTopPage();
		View clip = (View)CameraPageTest.field(page, "m_clipView");
		long t = android.os.SystemClock.uptimeMillis();
		clip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
		clip.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300 + dx, 300, 0));
		clip.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300 + dx, 300, 0));
		// The crop (3:4, the whole photo) is taken: the effects' groups and the first group's box show.
		((View)CameraPageTest.field(page, "m_beautyBtn")).performClick();
		StartTest.play(100);
		return page;
	}

	private static void waitIdle(LightEffectPage page) throws Exception
	{
		StartTest.play(50);
		for(int i = 0; i < 1500 && !(Boolean)CameraPageTest.field(page, "m_uiEnabled"); i++)
		{
			Thread.sleep(20);
			StartTest.play(20);
		}
		assertTrue((Boolean)CameraPageTest.field(page, "m_uiEnabled"));
	}

	private static ItemListV5 boxList(LightEffectPage page) throws Exception
	{
		ResBox box = (ResBox)CameraPageTest.field(page, "m_box");
		for(int i = 0; i < box.getChildCount(); i++)
		{
			if(box.getChildAt(i) instanceof ItemListV5)
			{
				return (ItemListV5)box.getChildAt(i);
			}
		}
		return null;
	}

	private static void near(int r, int g, int b, int c)
	{
		assertTrue(Integer.toHexString(c), Math.abs(Color.red(c) - r) < 16 && Math.abs(Color.green(c) - g) < 16 && Math.abs(Color.blue(c) - b) < 16);
	}

	/** A picked effect lays its glow over the photo, and OK saves the photo so for the share page. */
	@Test
	public void aPickedEffectIsLaidOverThePhotoAndSaved() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		LightEffectPage page = open(main);
		ItemListV5 list = boxList(page);
		assertEquals(101, list.GetResData().get(0).m_uri);
		((ViewGroup)list.getChildAt(0)).getChildAt(0).performClick();
		waitIdle(page);
		assertEquals(View.GONE, ((View)CameraPageTest.field(page, "m_box")).getVisibility());

		((View)CameraPageTest.field(page, "m_okBtn")).performClick();
		waitIdle(page);
		StartTest.play(200);
		assertTrue(main.getTopPage() instanceof SharePage);
		Bitmap saved = BitmapFactory.decodeFile((String)CameraPageTest.field(main.getTopPage(), "imgPath"));
		assertNotNull(saved);
		// The 3:4 crop at the photo size of the settings.
		assertEquals(SysConfig.GetPhotoSize(main), saved.getHeight());
		assertEquals(saved.getHeight() * 3 / 4, saved.getWidth());
		// The warm glow (0xffb040 at 60 %) over the grey in the middle; the corners stay grey.
		near(204, 157, 90, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
		near(128, 128, 128, saved.getPixel(5, 5));
	}

	/**
	 * The slider fades the effect's glow, not its fixed frame: at 0 the saved photo is the photo
	 * under the frame's full white border.
	 */
	@Test
	public void theSliderFadesTheGlowButNotTheFixedFrame() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		LightEffectPage page = open(main);
		((ViewGroup)boxList(page).getChildAt(0)).getChildAt(1).performClick();
		waitIdle(page);
		SeekBar slider = (SeekBar)CameraPageTest.field(page, "m_seekBar");
		slider.setProgress(0);
		((SeekBar.OnSeekBarChangeListener)CameraPageTest.field(page, "m_seekBarChangeListener")).onStopTrackingTouch(slider);
		waitIdle(page);
		((View)CameraPageTest.field(page, "m_okBtn")).performClick();
		waitIdle(page);
		StartTest.play(200);
		Bitmap saved = BitmapFactory.decodeFile((String)CameraPageTest.field(main.getTopPage(), "imgPath"));
		near(128, 128, 128, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
		near(255, 255, 255, saved.getPixel(saved.getWidth() * 3 / 100, saved.getHeight() / 2));
	}

	/** The clip frame (3:4) dragged to the left of a wide photo: the saved photo is that part, at full size. */
	@Test
	public void theDraggedClipFrameChoosesThePartThatIsSaved() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Bitmap bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.RED);
		android.graphics.Paint blue = new android.graphics.Paint();
		blue.setColor(Color.BLUE);
		new android.graphics.Canvas(bmp).drawRect(200, 0, 400, 300, blue);
		LightEffectPage page = open(main, bmp, -2000);
		((ViewGroup)boxList(page).getChildAt(0)).getChildAt(0).performClick();
		waitIdle(page);
		((View)CameraPageTest.field(page, "m_okBtn")).performClick();
		waitIdle(page);
		StartTest.play(200);
		Bitmap saved = BitmapFactory.decodeFile((String)CameraPageTest.field(main.getTopPage(), "imgPath"));
		assertEquals(saved.getHeight() * 3 / 4, saved.getWidth());
		// The frame's left 89 % is the red half (under the glow at 80 %), its right edge the blue.
		int c = saved.getPixel(saved.getWidth() * 8 / 10, saved.getHeight() / 2);
		assertTrue(Integer.toHexString(c), Color.red(c) > 200 && Color.blue(c) < 90);
		near(0, 0, 255, saved.getPixel(saved.getWidth() - 3, saved.getHeight() / 2));
	}

	/** The "qing" group is locked until its share unlock: a tap offers the unlock and keeps the box. */
	@Test
	public void theLockedGroupOffersItsUnlockUntilUnlocked() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		LightEffectPage page = open(main);
		ViewGroup groups = (ViewGroup)((ViewGroup)CameraPageTest.field(page, "m_btnList")).getChildAt(0);
		groups.getChildAt(3).performClick();
		StartTest.play(100);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(offer);
		assertTrue(offer.isShowing());
		assertEquals(101, boxList(page).GetResData().get(0).m_uri);
		offer.dismiss();

		// Once the share unlocked it (its tag set), the group opens its effects.
		TagMgr.SetTag(main, "qing_xiaoshiguang_unlock");
		groups.getChildAt(3).performClick();
		StartTest.play(100);
		assertEquals(401, boxList(page).GetResData().get(0).m_uri);
	}
}
