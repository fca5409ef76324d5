package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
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
import java.util.Random;
import java.util.function.Supplier;

import cn.garmevio.beautify4.site.Beautify4Site;
import cn.garmevio.beauty.BeautyPage;
import cn.garmevio.beauty.view.BeautyView;
import cn.garmevio.beauty.view.ColorSeekBar;
import cn.garmevio.beautify4.view.MyButton1;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.image.OilMaskEffect;
import cn.garmevio.makeup.MakeupPage;
import cn.garmevio.makeup.MakeupTypeList;
import cn.garmevio.makeup.MakeupUIHelper;
import cn.garmevio.makeup.makeup_rl.MakeupRLAdapter;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.mosaic.MosaicPage;
import cn.garmevio.mosaic.MosaicView;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.nose.NosePage;
import cn.garmevio.noseAndtooth.ShrinkNosePage;
import cn.garmevio.noseAndtooth.WhiteTeethPage;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.smile.SmilePage;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.view.BaseView;
import cn.garmevio.view.beauty.MakeUpViewEx1;
import stubs.materials.MaterialServer;

/**
 * The beautify page's face tools change the photo's pixels as their names say (the native
 * filters they run on): each opened from the page's face list on the test's own photo, on the
 * standard face where none is found.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautifyFiltersTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	MaterialServer materials;

	@Before
	public void setUp() throws Exception
	{
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		PocoCamera.s_downloader = null;
		FaceTrackCache.reset();
		// As on a phone without it: the statistics' device id service (Baidu asks for it) is not there.
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
	}

	@After
	public void tearDown() throws Exception
	{
		StartTasksTest.waitFor("cn.garmevio.resource.");
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		PocoCamera.s_downloader = null;
		FaceTrackCache.reset();
	}

	/**
	 * The beauty tool: its first look (Natural) smooths the grain of the skin and lightens it;
	 * Soft smooths it too, and Soft's level bar at 0 gives the photo back.
	 */
	@Test
	public void theBeautyLooksSmoothTheGrainAndLevelZeroGivesThePhotoBack() throws Exception
	{
		Bitmap grain = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		Random random = new Random(1);
		for(int y = 0; y < 80; y++)
		{
			for(int x = 0; x < 120; x++)
			{
				int v = random.nextInt(49) - 24;
				grain.setPixel(x, y, Color.rgb(150 + v, 120 + v, 100 + v));
			}
		}
		View page = open(grain);
		Bitmap photo = BeautifyFlowTest.shownBitmap(page);
		BeautifyFlowTest.openTool(page, R.drawable.beautify4page_meiyan_btn_out);
		View tool = BeautifyFlowTest.first(page, BeautyPage.class);
		assertNotNull("the beauty tool opens", tool);
		BeautyView view = (BeautyView)BeautifyFlowTest.first(tool, BeautyView.class);
		Bitmap natural = next(view::getImage, photo);
		assertTrue(variance(natural) < variance(photo) / 2);
		assertTrue(mean(natural) > mean(photo) + 3);

		RecyclerView list = (RecyclerView)BeautifyFlowTest.first(tool, RecyclerView.class);
		BeautifyFlowTest.tap(list.getChildAt(2));
		Bitmap soft = next(view::getImage, natural);
		assertTrue(variance(soft) < variance(photo) / 2);

		View bar = BeautifyFlowTest.all(tool, ColorSeekBar.class).get(0);
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, 5, 0));
		Bitmap none = next(view::getImage, soft);
		for(int y = 4; y < 20; y++)
		{
			for(int x = 4; x < 20; x++)
			{
				assertEquals(photo.getPixel(x, y), none.getPixel(x, y));
			}
		}
	}

	/** The beauty tool's custom look: its tint bar at its end makes the skin rosier than at its start. */
	@Test
	public void theCustomLooksTintBarMakesTheSkinRosier() throws Exception
	{
		Bitmap skin = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		skin.eraseColor(Color.rgb(150, 120, 100));
		View page = open(skin);
		Bitmap photo = BeautifyFlowTest.shownBitmap(page);
		BeautifyFlowTest.openTool(page, R.drawable.beautify4page_meiyan_btn_out);
		View tool = BeautifyFlowTest.first(page, BeautyPage.class);
		BeautyView view = (BeautyView)BeautifyFlowTest.first(tool, BeautyView.class);
		next(view::getImage, photo);
		RecyclerView list = (RecyclerView)BeautifyFlowTest.first(tool, RecyclerView.class);
		list.scrollToPosition(8);
		StartTest.play(500);
		for(int i = 0; i < list.getChildCount(); i++)
		{
			if(list.getChildLayoutPosition(list.getChildAt(i)) == 8) BeautifyFlowTest.tap(list.getChildAt(i));
		}
		StartTest.play(1000);
		View tint = BeautifyFlowTest.all(tool, ColorSeekBar.class).get(3);
		int pale = rosiness(slide(view, tint, 0));
		int rosy = rosiness(slide(view, tint, tint.getWidth() - 1));
		assertTrue(pale + " " + rosy, rosy > pale + 8);
	}

	/** Slides the bar to x and waits for the picture that its value gives. */
	static Bitmap slide(BeautyView view, View bar, float x) throws Exception
	{
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
		Bitmap last = null;
		for(int same = 0, i = 0; same < 6 && i < 100; i++)
		{
			Thread.sleep(50);
			StartTest.play(50);
			same = view.getImage() == last ? same + 1 : 0;
			last = view.getImage();
		}
		return last;
	}

	static int rosiness(Bitmap b)
	{
		int c = b.getPixel(60, 40);
		return Color.red(c) - Color.green(c);
	}

	/** The nose tool narrows the nose: left of its middle the picture comes from further out. */
	@Test
	public void theNoseToolNarrowsTheNose() throws Exception
	{
		View page = open(gradient());
		Bitmap photo = BeautifyFlowTest.shownBitmap(page);
		BeautifyFlowTest.openTool(page, R.drawable.beautify4page_gaobiliang_btn_out);
		View tool = BeautifyFlowTest.first(page, NosePage.class);
		assertNotNull("the nose tool opens", tool);
		StartTasksTest.waitFor("cn.garmevio.nose.");
		StartTest.play(500);
		Bitmap result = BeautifyFlowTest.shownBitmap(tool);
		// the standard face's nose, 0.6 of the way from its eyes (0.37, 0.43 and 0.61, 0.42) to its mouth (0.5, 0.63)
		assertTrue(Color.red(result.getPixel(110, 88)) < Color.red(photo.getPixel(110, 88)));
		assertTrue(Color.red(result.getPixel(128, 88)) > Color.red(photo.getPixel(128, 88)));
		assertEquals(photo.getPixel(5, 5), result.getPixel(5, 5));
	}

	/** The smile tool lifts the mouth's corners: there the picture comes from below. */
	@Test
	public void theSmileToolLiftsTheMouthsCorners() throws Exception
	{
		View page = open(gradient());
		Bitmap photo = BeautifyFlowTest.shownBitmap(page);
		BeautifyFlowTest.openTool(page, R.drawable.beautify4page_weixiao_btn_out);
		View tool = BeautifyFlowTest.first(page, SmilePage.class);
		assertNotNull("the smile tool opens", tool);
		StartTasksTest.waitFor("cn.garmevio.nose.");
		StartTest.play(500);
		Bitmap result = BeautifyFlowTest.shownBitmap(tool);
		assertTrue(Color.green(result.getPixel(103, 100)) > Color.green(photo.getPixel(103, 100)) + 1);
		assertTrue(Color.green(result.getPixel(137, 100)) > Color.green(photo.getPixel(137, 100)) + 1);
		assertEquals(photo.getPixel(120, 20), result.getPixel(120, 20));
	}

	/** The smile's bar let go at 0 and OK tapped at once: the picture goes back at that strength, without the smile. */
	@Test
	public void theSmileToolsOkRightAfterItsBarHandsBackThatStrength() throws Exception
	{
		View page = open(gradient());
		Bitmap photo = BeautifyFlowTest.shownBitmap(page);
		BeautifyFlowTest.openTool(page, R.drawable.beautify4page_weixiao_btn_out);
		View tool = BeautifyFlowTest.first(page, SmilePage.class);
		StartTasksTest.waitFor("cn.garmevio.nose.");
		StartTest.play(500);
		View bar = BeautifyFlowTest.first(tool, cn.garmevio.makeup.MySeekBar.class);
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, 5, 0));
		// OK's click itself, before the looper brings the picture of the new strength
		BeautifyFlowTest.buttons(tool).get(1).performClick();
		StartTasksTest.waitFor("cn.garmevio.nose.");
		StartTest.play(1000);
		assertEquals(null, BeautifyFlowTest.first(page, SmilePage.class));
		assertEquals(photo.getPixel(103, 100), BeautifyFlowTest.shownBitmap(page).getPixel(103, 100));
	}

	/** The nose-shrink tool pushes the nose's wings in: beside the nose the picture comes from further out. */
	@Test
	public void theShrinkNoseToolPushesTheWingsIn() throws Exception
	{
		View page = open(gradient());
		Bitmap photo = BeautifyFlowTest.shownBitmap(page);
		BeautifyFlowTest.openTool(page, R.drawable.beautify4page_shoubi_btn_out);
		View tool = BeautifyFlowTest.first(page, ShrinkNosePage.class);
		assertNotNull("the nose-shrink tool opens", tool);
		Bitmap result = changed((BaseView)BeautifyFlowTest.first(tool, MakeUpViewEx1.class), photo);
		// the left wing, a quarter of the eyes' distance left of the nose
		assertTrue(Color.red(result.getPixel(106, 88)) < Color.red(photo.getPixel(106, 88)) - 1);
		assertEquals(photo.getPixel(5, 5), result.getPixel(5, 5));
	}

	/** The teeth tool whitens inside the mouth's opening: there the yellow goes and the colour lightens. */
	@Test
	public void theTeethToolWhitensTheMouthsOpening() throws Exception
	{
		Bitmap yellow = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
		yellow.eraseColor(Color.rgb(220, 190, 80));
		View page = open(yellow);
		Bitmap photo = BeautifyFlowTest.shownBitmap(page);
		BeautifyFlowTest.openTool(page, R.drawable.beautify4page_meiya_btn_out);
		View tool = BeautifyFlowTest.first(page, WhiteTeethPage.class);
		assertNotNull("the teeth tool opens", tool);
		Bitmap result = changed((BaseView)BeautifyFlowTest.first(tool, MakeUpViewEx1.class), photo);
		// the standard face's mouth opening: 0.46 to 0.54 across, 0.70 to 0.72 down
		int teeth = result.getPixel(120, 113);
		assertTrue(Integer.toHexString(teeth), Color.blue(teeth) > 80 + 20 && Color.red(teeth) - Color.blue(teeth) < 140 - 20);
		assertEquals(photo.getPixel(120, 140), result.getPixel(120, 140));
	}

	/**
	 * The mosaic tool's first oil paint brush: a stroke down the border of a red and a blue half
	 * dabs the one colour over the other along it, and leaves the photo away from it.
	 */
	@Test
	public void theMosaicToolsOilBrushDabsThePhotosColoursAlongTheStroke() throws Exception
	{
		Bitmap halves = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		halves.eraseColor(Color.RED);
		new android.graphics.Canvas(halves).drawRect(150, 0, 300, 300, paint(Color.BLUE));
		View page = open(halves);
		BeautifyFlowTest.tap(BeautifyFlowTest.icon(page, R.drawable.beautify_page_beautify));
		StartTest.play(1500);
		for(View v : BeautifyFlowTest.all(page, MyButton1.class))
		{
			if(((MyButton1)v).getRes() == R.drawable.beautify4page_masaike_btn_out)
			{
				BeautifyFlowTest.tap(v);
			}
		}
		StartTest.play(1500);
		View tool = BeautifyFlowTest.first(page, MosaicPage.class);
		assertNotNull("the mosaic tool opens", tool);
		BeautifyFlowTest.tap(((RecyclerView)BeautifyFlowTest.first(tool, RecyclerView.class)).getChildAt(1));
		StartTest.play(500);
		java.lang.reflect.Field selected = MosaicPage.class.getDeclaredField("selectedId");
		selected.setAccessible(true);
		assertEquals("the first brush is picked", 1066816 - 16 + OilMaskEffect.typeFangao, selected.get(tool));

		MosaicView view = (MosaicView)BeautifyFlowTest.first(tool, MosaicView.class);
		float s = Math.min(view.getWidth() / 300f, view.getHeight() / 300f);
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y - 60 * s, 0));
		for(int i = -50; i <= 60; i += 10)
		{
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100 + i, MotionEvent.ACTION_MOVE, x, y + i * s, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y + 60 * s, 0));
		StartTest.play(500);
		Bitmap out = view.getOutBmp();
		int mixed = 0;
		for(int at = 90; at <= 210; at++)
		{
			for(int across = 140; across < 160; across++)
			{
				int c = out.getPixel(across, at);
				if(c != halves.getPixel(across, at))
				{
					mixed++;
				}
			}
		}
		assertTrue("pixels dabbed along the stroke: " + mixed, mixed > 100);
		assertEquals(Color.RED, out.getPixel(20, 150));
		assertEquals(Color.BLUE, out.getPixel(280, 20));
	}

	/**
	 * The makeup tool's coloured lenses, on the standard face (the point editor's OK when no face
	 * is found): a lens picked shows inside each eye, and the skin round the eyes stays.
	 */
	@Test
	public void theMakeupToolsLensShowsInsideTheEyes() throws Exception
	{
		Bitmap skin = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		skin.eraseColor(Color.rgb(230, 190, 160));
		View page = open(skin);
		Bitmap photo = BeautifyFlowTest.shownBitmap(page);
		BeautifyFlowTest.openTool(page, R.drawable.beautify4page_caizhuang_btn_out);
		View tool = BeautifyFlowTest.first(page, MakeupPage.class);
		assertNotNull("the makeup tool opens", tool);
		MakeupFlowTest.worker();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartTest.play(500);
		((MakeupUIHelper.ChangePointFr)BeautifyFlowTest.first(tool, MakeupUIHelper.ChangePointFr.class)).rightArrow.performClick();
		StartTest.play(500);

		BeautifyFlowTest.all(tool, MakeupTypeList.MakeupTypeItem.class).get(8).performClick();
		StartTest.play(500);
		RecyclerView list = null;
		for(View v : BeautifyFlowTest.all(tool, RecyclerView.class))
		{
			if(((RecyclerView)v).getAdapter() instanceof MakeupRLAdapter && v.isShown()) list = (RecyclerView)v;
		}
		BeautifyFlowTest.tap(list.getChildAt(2));
		StartTest.play(500);
		MakeupFlowTest.worker();
		Bitmap made = MakeupFlowTest.shown(tool);
		// the standard face's eyes: points 41 and 42 at (0.39, 0.5) and (0.625, 0.5)
		assertTrue(Integer.toHexString(made.getPixel(94, 120)), made.getPixel(94, 120) != photo.getPixel(94, 120));
		assertTrue(made.getPixel(150, 120) != photo.getPixel(150, 120));
		assertEquals(photo.getPixel(94, 100), made.getPixel(94, 100));
	}

	static android.graphics.Paint paint(int colour)
	{
		android.graphics.Paint p = new android.graphics.Paint();
		p.setColor(colour);
		return p;
	}

	/** The beautify page on this photo (a PNG of it). */
	View open(Bitmap bmp) throws Exception
	{
		File f = dir.newFile("p.png");
		try(FileOutputStream out = new FileOutputStream(f))
		{
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(f.getPath())});
		SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
		StartTest.play(1000);
		return main.getTopPage();
	}

	/** 240 x 160, red growing to the right and green down, so that a moved pixel shows. */
	static Bitmap gradient()
	{
		Bitmap b = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
		for(int y = 0; y < 160; y++)
		{
			for(int x = 0; x < 240; x++)
			{
				b.setPixel(x, y, Color.rgb(x, y * 3 / 2, 100));
			}
		}
		return b;
	}

	/** The view's next picture after this one. */
	static Bitmap next(Supplier<Bitmap> image, Bitmap after) throws Exception
	{
		for(int i = 0; i < 100; i++)
		{
			Bitmap now = image.get();
			if(now != null && now != after)
			{
				return now;
			}
			Thread.sleep(50);
			StartTest.play(50);
		}
		throw new AssertionError("no new picture");
	}

	/** The view's first picture whose pixels differ from the photo's. */
	static Bitmap changed(BaseView view, Bitmap photo) throws Exception
	{
		for(int i = 0; i < 100; i++)
		{
			Bitmap now = view.getImage();
			if(now != null && now.getWidth() == photo.getWidth() && !now.sameAs(photo))
			{
				return now;
			}
			Thread.sleep(50);
			StartTest.play(50);
		}
		throw new AssertionError("the picture stays the photo");
	}

	/** The variance of the red channel. */
	static double variance(Bitmap b)
	{
		double m = mean(b), v = 0;
		for(int y = 0; y < b.getHeight(); y++)
		{
			for(int x = 0; x < b.getWidth(); x++)
			{
				v += Math.pow(Color.red(b.getPixel(x, y)) - m, 2);
			}
		}
		return v / (b.getWidth() * b.getHeight());
	}

	static double mean(Bitmap b)
	{
		double m = 0;
		for(int y = 0; y < b.getHeight(); y++)
		{
			for(int x = 0; x < b.getWidth(); x++)
			{
				m += Color.red(b.getPixel(x, y));
			}
		}
		return m / (b.getWidth() * b.getHeight());
	}
}
