package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.beautify4.Beautify4Page;
import cn.garmevio.beautify4.site.Beautify4Site;
import cn.garmevio.beautify4.view.MyButton1;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.pendant.view.PendantView;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.BaseResMgr;
import cn.garmevio.resource.DecorateRes;
import cn.garmevio.resource.DecorateResMgr;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.ThemeResMgr;
import cn.garmevio.utils.MediaUtils;
import stubs.materials.MaterialServer;

/** The beautify list's edit tools on the started app, each on the photo it is opened on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditToolsTest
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
	}

	@After
	public void tearDown() throws Exception
	{
		StartTasksTest.waitFor("cn.garmevio.resource.");
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		PocoCamera.s_downloader = null;
		DecorateResMgr.m_sdcardArr = new ArrayList<>();
		BaseResMgr.DeleteItem(ThemeResMgr.m_sdcardArr, 1001);
	}

	String writeImage(String name, int w, int h, int color) throws Exception
	{
		File f = dir.newFile(name);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try(FileOutputStream out = new FileOutputStream(f))
		{
			b.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f.getPath();
	}

	/** The beautify page on a 120x80 orange photo, with the beautify list's tool of this icon open. */
	static PocoCamera launch() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		StartTasksTest.waitFor("cn.garmevio.resource.");
		return main;
	}

	static View openTool(PocoCamera main, String photo, int icon)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(photo)});
		SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
		StartTest.play(1000);
		View page = main.getTopPage();
		BeautifyFlowTest.tap(BeautifyFlowTest.icon(page, R.drawable.beautify_page_beautify));
		StartTest.play(1500);
		for(View v : BeautifyFlowTest.all(page, MyButton1.class))
		{
			if(((MyButton1)v).getRes() == icon)
			{
				BeautifyFlowTest.tap(v);
			}
		}
		StartTest.play(1500);
		return page;
	}

	static void touch(View v, int action, float x, float y)
	{
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	static void pinch(View v, float cx, float cy, float from, float to)
	{
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		props[1].id = 1;
		float[][] steps = {{from, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)}, {(from + to) / 2, MotionEvent.ACTION_MOVE}, {to, MotionEvent.ACTION_MOVE},
				{to, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)}};
		touch(v, MotionEvent.ACTION_DOWN, cx - from, cy);
		for(float[] step : steps)
		{
			MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
			coords[0].x = cx - step[0];
			coords[0].y = cy;
			coords[1].x = cx + step[0];
			coords[1].y = cy;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, (int)step[1], 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		touch(v, MotionEvent.ACTION_UP, cx - to, cy);
	}

	/**
	 * The sticker tool: the panel's shop entry opens the download page of stickers, which lists
	 * the stand-in's theme 1001 with its sticker 3001 (a green square); downloaded there, back on
	 * the sticker tool the panel holds it. Picked, it goes on the photo, a drag moves it right and
	 * a pinch doubles it; OK hands the photo with the sticker there back to the beautify page as a
	 * new step.
	 */
	@Test
	public void aStickerDownloadedFromTheShopIsPlacedMovedAndScaledOnThePhoto() throws Exception
	{
		String photo = writeImage("p.jpg", 120, 80, Color.rgb(200, 120, 40));
		// A device without downloaded stickers (another test of the process may have downloaded them).
		new File(DecorateResMgr.SDCARD_PATH).delete();
		PocoCamera main = launch();
		View page = openTool(main, photo, R.drawable.beautify4page_tietu_btn_out);
		BeautifyFlowTest.tap(BeautifyFlowTest.first(page, cn.garmevio.pendant.view.ShopItem.class));
		StartTest.play(1000);
		View store = main.getTopPage();
		assertTrue(String.valueOf(store), store instanceof cn.garmevio.MaterialMgr2.DownloadMorePage);
		ArrayList<String> texts = new ArrayList<>();
		StartTest.describe(store, texts);
		assertNotNull(texts.toString(), BeautifyFlowTest.find(store, main.getString(R.string.material_download_btn)));
		BeautifyFlowTest.tap((View)BeautifyFlowTest.find(store, main.getString(R.string.material_download_btn)).getParent());
		waitFor(() -> BeautifyFlowTest.find(store, main.getString(R.string.material_downloaded_btn)) != null);
		((cn.garmevio.framework.IPage)store).onBack();
		StartTest.play(1500);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() == page);

		PendantView view = (PendantView)BeautifyFlowTest.first(page, PendantView.class);
		assertNotNull("the sticker tool opens", view);
		GridView grid = (GridView)BeautifyFlowTest.first(page, GridView.class);
		assertNotNull("the downloaded sticker's group", grid);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		StartTest.play(500);
		assertEquals(1, view.items.size());

		// The sticker stands at the middle of the picture's frame.
		float cx = view.items.get(0).translateX + 20, cy = view.items.get(0).translateY + 20;
		touch(view, MotionEvent.ACTION_DOWN, cx, cy);
		touch(view, MotionEvent.ACTION_MOVE, cx + 20, cy);
		touch(view, MotionEvent.ACTION_MOVE, cx + 40, cy);
		touch(view, MotionEvent.ACTION_UP, cx + 40, cy);
		pinch(view, cx + 40, cy, 10, 20);
		assertEquals(2f, view.items.get(0).scaleX, 0.2f);

		BeautifyFlowTest.tap(BeautifyFlowTest.find(page, ((View)page).getContext().getString(R.string.pendant_ok)));
		StartTest.play(1000);
		assertEquals(null, BeautifyFlowTest.first(page, PendantView.class));
		assertEquals(1, Beautify4Page.historyMap.get(photo).getIndex());
		Bitmap shown = BeautifyFlowTest.shownBitmap(page);
		float s = Math.max(120f / (2 * cx), 80f / (2 * cy));
		int right = shown.getPixel((int)(shown.getWidth() / 2f + 40 * s), shown.getHeight() / 2);
		assertTrue(Integer.toHexString(right), Color.green(right) > 200 && Color.red(right) < 80);
		int left = shown.getPixel((int)(shown.getWidth() / 2f - 20 * s), shown.getHeight() / 2);
		assertTrue(Integer.toHexString(left), Color.red(left) > 150);
	}

	/**
	 * The sticker tool with the stand-in's locked theme 1002, given a sticker that the device lacks:
	 * the page downloads it and shows it first; a tap on it opens the theme's unlock with its lock's
	 * pictures, not the photo.
	 */
	@Test
	public void aLockedThemesStickerOpensItsUnlockInsteadOfGoingOn() throws Exception
	{
		String photo = writeImage("l.jpg", 120, 80, Color.rgb(200, 120, 40));
		PocoCamera main = launch();
		cn.garmevio.resource.ThemeRes theme = BaseResMgr.GetItem(ThemeResMgr.m_downloadArr, 1002);
		DecorateRes sticker = new DecorateRes();
		sticker.m_id = 3002;
		sticker.m_type = BaseRes.TYPE_NETWORK_URL;
		sticker.url_thumb = materials.GetBase() + "/resource/sticker_401.png";
		DecorateResMgr.m_downloadArr = new ArrayList<>();
		DecorateResMgr.m_downloadArr.add(sticker);
		theme.m_decorateIDArr = new int[]{3002};
		try
		{
			View page = openTool(main, photo, R.drawable.beautify4page_tietu_btn_out);
			waitFor(() -> sticker.m_type == BaseRes.TYPE_LOCAL_PATH && BeautifyFlowTest.first(page, GridView.class) != null);
			GridView grid = (GridView)BeautifyFlowTest.first(page, GridView.class);
			grid.performItemClick(grid.getChildAt(0), 0, 0);
			StartTest.play(500);
			assertEquals(0, ((PendantView)BeautifyFlowTest.first(page, PendantView.class)).items.size());
			// Its pictures come; the panel stays, offering the unlock.
			cn.garmevio.resource.LockRes res = cn.garmevio.MaterialMgr2.ThemeMaterialHelper.findLockById(1002);
			waitFor(() -> res.m_type == BaseRes.TYPE_LOCAL_PATH);
			View lock = BeautifyFlowTest.find(page, "Share to unlock Orange");
			assertTrue("the theme's unlock shows", lock != null && lock.isShown());
			assertTrue(BeautifyFlowTest.find(page, page.getContext().getString(R.string.beautify_unlock_unlock)).isShown());
		}
		finally
		{
			theme.m_decorateIDArr = null;
			DecorateResMgr.m_downloadArr = null;
		}
	}

	/**
	 * The same locked theme unlocked with the user's credits (no credits server answers here, which
	 * the panel takes as the unlock): its sticker then goes on the photo instead of asking again.
	 */
	@Test
	public void aLockedThemeUnlockedWithCreditsPutsItsStickerOn() throws Exception
	{
		String photo = writeImage("u.jpg", 120, 80, Color.rgb(200, 120, 40));
		PocoCamera main = launch();
		cn.garmevio.setting.UserSettings user = cn.garmevio.setting.SettingManager.getSettings(main);
		user.setUserId("1001");
		user.setAccessToken("token");
		cn.garmevio.resource.ThemeRes theme = BaseResMgr.GetItem(ThemeResMgr.m_downloadArr, 1002);
		DecorateRes sticker = new DecorateRes();
		sticker.m_id = 3003;
		sticker.m_type = BaseRes.TYPE_NETWORK_URL;
		sticker.url_thumb = materials.GetBase() + "/resource/sticker_401.png";
		sticker.m_res = writeImage("s.png", 40, 40, Color.GREEN);
		DecorateResMgr.m_downloadArr = new ArrayList<>();
		DecorateResMgr.m_downloadArr.add(sticker);
		theme.m_decorateIDArr = new int[]{3003};
		try
		{
			View page = openTool(main, photo, R.drawable.beautify4page_tietu_btn_out);
			waitFor(() -> sticker.m_type == BaseRes.TYPE_LOCAL_PATH && BeautifyFlowTest.first(page, GridView.class) != null);
			GridView grid = (GridView)BeautifyFlowTest.first(page, GridView.class);
			grid.performItemClick(grid.getChildAt(0), 0, 0);
			StartTest.play(500);
			BeautifyFlowTest.tap(BeautifyFlowTest.find(page, page.getContext().getString(R.string.beautify_unlock_unlock)));
			StartTest.play(500);
			// The card offers the credits, with the user's balance; a tap on it spends them.
			View credits = BeautifyFlowTest.find(page, page.getContext().getString(R.string.beautify_unlock_credits_count) + "1001");
			assertTrue(credits.isShown());
			BeautifyFlowTest.tap((View)credits.getParent().getParent().getParent());
			PendantView stickers = (PendantView)BeautifyFlowTest.first(page, PendantView.class);
			waitFor(() -> !cn.garmevio.flags.PreferenceUtils.hasFlag(main, "theme_unlock_id_1002"));
			StartTest.play(1000);
			grid.performItemClick(grid.getChildAt(0), 0, 0);
			StartTest.play(500);
			assertEquals(1, stickers.items.size());
		}
		finally
		{
			theme.m_decorateIDArr = null;
			DecorateResMgr.m_downloadArr = null;
			user.setUserId(null);
			user.setAccessToken(null);
		}
	}

	/**
	 * The frame tool: the app's own colour frame 5001 (a white border, resource/frame2.json of its
	 * assets) goes on the photo in its white, then the colour panel paints it blue-grey; OK hands
	 * the framed photo back.
	 */
	@Test
	public void aColourFramePutOnAndRecolouredComesBackAroundThePhoto() throws Exception
	{
		String photo = writeImage("f.jpg", 120, 80, Color.rgb(200, 120, 40));
		PocoCamera main = launch();
		View page = openTool(main, photo, R.drawable.beautify4page_xiangkuang_btn_out);
		cn.garmevio.frame.FramePage frame = (cn.garmevio.frame.FramePage)BeautifyFlowTest.first(page, cn.garmevio.frame.FramePage.class);
		assertNotNull("the frame tool opens", frame);

		ArrayList<View> tabs = BeautifyFlowTest.all(frame, cn.garmevio.filterPendant.MyStatusButton.class);
		tabs.get(1).performClick();
		StartTest.play(500);
		androidx.recyclerview.widget.RecyclerView colours = null;
		for(View v : BeautifyFlowTest.all(frame, androidx.recyclerview.widget.RecyclerView.class))
		{
			colours = v.isShown() ? (androidx.recyclerview.widget.RecyclerView)v : colours;
		}
		// The download entry, no frame, then the frames: the app's own first.
		BeautifyFlowTest.tap(colours.getChildAt(2));
		StartTest.play(1000);
		cn.garmevio.frame.FrameView view = (cn.garmevio.frame.FrameView)BeautifyFlowTest.first(frame, cn.garmevio.frame.FrameView.class);
		assertNotNull("the frame is on", view.overlayItem);
		assertEquals(5001, ((cn.garmevio.resource.BaseRes)view.overlayItem.data).m_id);

		View colourButton = BeautifyFlowTest.find(frame, frame.getContext().getString(R.string.frame_colour));
		touch(colourButton, MotionEvent.ACTION_DOWN, 2, 2);
		touch(colourButton, MotionEvent.ACTION_UP, 2, 2);
		StartTest.play(500);
		androidx.recyclerview.widget.RecyclerView swatches = (androidx.recyclerview.widget.RecyclerView)BeautifyFlowTest.first(
				BeautifyFlowTest.first(frame, cn.garmevio.filterPendant.ColorChangeLayoutV2.class), androidx.recyclerview.widget.RecyclerView.class);
		touch(swatches.getChildAt(3), MotionEvent.ACTION_DOWN, 2, 2);
		touch(swatches.getChildAt(3), MotionEvent.ACTION_UP, 2, 2);
		StartTest.play(1000);

		BeautifyFlowTest.tap(BeautifyFlowTest.find(frame, frame.getContext().getString(R.string.frame_ok)));
		StartTest.play(1000);
		assertEquals(null, BeautifyFlowTest.first(page, cn.garmevio.frame.FramePage.class));
		Bitmap shown = BeautifyFlowTest.shownBitmap(page);
		assertEquals(shown.getWidth(), shown.getHeight());
		int border = shown.getPixel(2, 2);
		assertTrue(Integer.toHexString(border), Math.abs(Color.red(border) - 0xcf) < 8 && Math.abs(Color.blue(border) - 0xef) < 8);
		int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		assertTrue(Integer.toHexString(middle), Color.red(middle) > 180 && Color.blue(middle) < 80);
	}

	/**
	 * The frosted-glass tool: the colour glass 7001 (blue, a square mask, kept on the device) picked
	 * in its list goes on the middle of the photo; tapped there, its colour panel paints it black and
	 * reverse puts it outside the mask; OK hands the photo back with the glass around the middle.
	 */
	@Test
	public void aColourGlassPutOnRecolouredAndReversedComesBackOnThePhoto() throws Exception
	{
		String photo = writeImage("g.jpg", 120, 80, Color.rgb(200, 120, 40));
		String mask = writeImage("gm.png", 100, 100, Color.WHITE);
		PocoCamera main = launch();
		String kept = "{\"ver\":1,\"data\":[{\"id\":7001,\"name\":\"Blue\",\"thumb\":\"" + mask + "\",\"mask\":\"" + mask + "\",\"glass_type\":0,\"color\":\"ff0000ff\"}]}";
		try(FileOutputStream out = new FileOutputStream(cn.garmevio.resource.MaterialConfig.getInstance().rootDir + "/glass_order.xxxx"))
		{
			out.write(kept.getBytes("UTF-8"));
		}
		View page = openTool(main, photo, R.drawable.beautify4page_maoboli_btn_out);
		cn.garmevio.filterPendant.FilterPendantPage glass = (cn.garmevio.filterPendant.FilterPendantPage)BeautifyFlowTest.first(page, cn.garmevio.filterPendant.FilterPendantPage.class);
		assertNotNull("the glass tool opens", glass);

		// The colour tab: a first tap switches to it with the lists folded, a second unfolds them.
		View colourTab = BeautifyFlowTest.all(glass, cn.garmevio.filterPendant.MyStatusButton.class).get(1);
		colourTab.performClick();
		StartTest.play(500);
		colourTab.performClick();
		StartTest.play(500);
		androidx.recyclerview.widget.RecyclerView list = null;
		for(View v : BeautifyFlowTest.all(glass, androidx.recyclerview.widget.RecyclerView.class))
		{
			list = v.isShown() && v.getParent() != null && !(v.getParent() instanceof cn.garmevio.filterPendant.ColorChangeLayoutV2) ? (androidx.recyclerview.widget.RecyclerView)v : list;
		}
		assertEquals(2, list.getAdapter().getItemCount());
		BeautifyFlowTest.tap(list.getChildAt(1));
		StartTest.play(500);
		cn.garmevio.view.material.FilterPendantViewEx view = (cn.garmevio.view.material.FilterPendantViewEx)BeautifyFlowTest.first(glass, cn.garmevio.view.material.FilterPendantViewEx.class);
		assertEquals(7001, view.getPendant(0).res.m_id);

		touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
		touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
		StartTest.play(500);
		View colour = BeautifyFlowTest.find(glass, glass.getContext().getString(R.string.glass_colour));
		touch(colour, MotionEvent.ACTION_DOWN, 2, 2);
		touch(colour, MotionEvent.ACTION_UP, 2, 2);
		StartTest.play(500);
		androidx.recyclerview.widget.RecyclerView swatches = null;
		for(View v : BeautifyFlowTest.all(glass, cn.garmevio.filterPendant.ColorChangeLayoutV2.class))
		{
			swatches = v.isShown() ? (androidx.recyclerview.widget.RecyclerView)BeautifyFlowTest.first(v, androidx.recyclerview.widget.RecyclerView.class) : swatches;
		}
		touch(swatches.getChildAt(2), MotionEvent.ACTION_DOWN, 2, 2);
		touch(swatches.getChildAt(2), MotionEvent.ACTION_UP, 2, 2);
		glass.onBack();
		StartTest.play(500);
		View reverse = BeautifyFlowTest.find(glass, glass.getContext().getString(R.string.glass_reverse));
		touch(reverse, MotionEvent.ACTION_DOWN, 2, 2);
		touch(reverse, MotionEvent.ACTION_UP, 2, 2);
		StartTest.play(500);

		BeautifyFlowTest.tap(BeautifyFlowTest.find(glass, glass.getContext().getString(R.string.glass_ok)));
		StartTest.play(1000);
		assertEquals(null, BeautifyFlowTest.first(page, cn.garmevio.filterPendant.FilterPendantPage.class));
		Bitmap shown = BeautifyFlowTest.shownBitmap(page);
		int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		assertTrue(Integer.toHexString(middle), Color.red(middle) > 170 && Color.blue(middle) < 80);
		int corner = shown.getPixel(3, 3);
		assertTrue(Integer.toHexString(corner), Color.red(corner) < 70 && Color.blue(corner) < 40);
	}

	/** A colour glass put on and kept (OK) colours the photo only inside its mask. */
	@Test
	public void aColourGlassKeptColoursOnlyTheMiddle() throws Exception
	{
		String photo = writeImage("g.jpg", 120, 80, Color.rgb(200, 120, 40));
		String mask = writeImage("gm.png", 100, 100, Color.WHITE);
		// The glasses' list is one per process; this one is read from the kept list below.
		java.lang.reflect.Field instance = cn.garmevio.resource.FontResMgr.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		PocoCamera main = launch();
		String kept = "{\"ver\":1,\"data\":[{\"id\":7001,\"name\":\"Blue\",\"thumb\":\"" + mask + "\",\"mask\":\"" + mask + "\",\"glass_type\":0,\"color\":\"ff0000ff\"}]}";
		try(FileOutputStream out = new FileOutputStream(cn.garmevio.resource.MaterialConfig.getInstance().rootDir + "/glass_order.xxxx"))
		{
			out.write(kept.getBytes("UTF-8"));
		}
		View page = openTool(main, photo, R.drawable.beautify4page_maoboli_btn_out);
		View glass = BeautifyFlowTest.first(page, cn.garmevio.filterPendant.FilterPendantPage.class);
		View colourTab = BeautifyFlowTest.all(glass, cn.garmevio.filterPendant.MyStatusButton.class).get(1);
		colourTab.performClick();
		StartTest.play(500);
		colourTab.performClick();
		StartTest.play(500);
		androidx.recyclerview.widget.RecyclerView list = null;
		for(View v : BeautifyFlowTest.all(glass, androidx.recyclerview.widget.RecyclerView.class))
		{
			list = v.isShown() && v.getParent() != null && !(v.getParent() instanceof cn.garmevio.filterPendant.ColorChangeLayoutV2) ? (androidx.recyclerview.widget.RecyclerView)v : list;
		}
		BeautifyFlowTest.tap(list.getChildAt(1));
		StartTest.play(500);
		BeautifyFlowTest.tap(BeautifyFlowTest.find(glass, glass.getContext().getString(R.string.glass_ok)));
		StartTest.play(1000);
		Bitmap shown = BeautifyFlowTest.shownBitmap(page);
		int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		assertTrue(Integer.toHexString(middle), Color.blue(middle) > 150);
		int corner = shown.getPixel(3, 3);
		assertTrue(Integer.toHexString(corner), Color.red(corner) > 170 && Color.blue(corner) < 80);
	}

	/**
	 * The clip tool: the main view's clip button opens it on the photo; 1:1 and OK hand the photo's
	 * middle square back to the beautify page as a new step.
	 */
	@Test
	public void aClipToOneToOneComesBackAsTheMiddleSquare() throws Exception
	{
		String photo = writeImage("c.jpg", 120, 80, Color.rgb(200, 120, 40));
		PocoCamera main = launch();
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(photo)});
		SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
		StartTest.play(1000);
		View page = main.getTopPage();
		BeautifyFlowTest.tap(BeautifyFlowTest.icon(page, R.drawable.beautify_page_clip));
		StartTest.play(1000);
		cn.garmevio.clip.ClipPage clip = (cn.garmevio.clip.ClipPage)BeautifyFlowTest.first(page, cn.garmevio.clip.ClipPage.class);
		assertNotNull("the clip tool opens", clip);

		BeautifyFlowTest.find(clip, "1:1").performClick();
		BeautifyFlowTest.find(clip, clip.getContext().getString(R.string.clip_ok)).performClick();
		StartTest.play(1000);
		assertEquals(null, BeautifyFlowTest.first(page, cn.garmevio.clip.ClipPage.class));
		assertEquals(1, Beautify4Page.historyMap.get(photo).getIndex());
		Bitmap shown = BeautifyFlowTest.shownBitmap(page);
		assertEquals(shown.getWidth(), shown.getHeight());
	}

	/**
	 * Runs the loopers of the live work threads, then the main one, until the condition holds
	 * (downloads: up to 20 s). A thread that an earlier test left dead is not this test's.
	 */
	static void waitFor(java.util.function.BooleanSupplier done)
	{
		for(long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; )
		{
			java.util.concurrent.locks.LockSupport.parkNanos(2000000);
			for(android.os.Looper l : org.robolectric.shadows.ShadowLooper.getAllLoopers())
			{
				if(l != android.os.Looper.getMainLooper() && l.getThread().isAlive())
				{
					org.robolectric.Shadows.shadowOf(l).idle();
				}
			}
			StartTest.play(50);
		}
	}

	/**
	 * The brush tool: the app's own brush 6001 (green stamps) of its theme 1 picked from the
	 * theme's group paints a stroke across the photo; undo takes it off, redo puts it back, and OK hands
	 * the painted photo back.
	 */
	@Test
	public void aBrushStrokeIsUndoneRedoneAndComesBackOnThePhoto() throws Exception
	{
		String photo = writeImage("b.jpg", 120, 80, Color.rgb(200, 120, 40));
		PocoCamera main = launch();
		View page = openTool(main, photo, R.drawable.beautify4page_zhijianmofa_btn_out);
		cn.garmevio.graffiti.GraffitiViewV2 view = (cn.garmevio.graffiti.GraffitiViewV2)BeautifyFlowTest.first(page, cn.garmevio.graffiti.GraffitiViewV2.class);
		assertNotNull("the brush tool opens", view);
		cn.garmevio.acne.view.UndoPanel undo = (cn.garmevio.acne.view.UndoPanel)BeautifyFlowTest.first(page, cn.garmevio.acne.view.UndoPanel.class);
		waitFor(() -> view.shape != null);

		// The theme's group opens, then its brush is picked.
		androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView)BeautifyFlowTest.first(
				BeautifyFlowTest.first(page, cn.garmevio.brush.BrushPage.class), androidx.recyclerview.widget.RecyclerView.class);
		cn.garmevio.recycleview.BaseItemContainer group = (cn.garmevio.recycleview.BaseItemContainer)list.getChildAt(1);
		BeautifyFlowTest.tap(group.groupView);
		StartTest.play(1000);
		group = (cn.garmevio.recycleview.BaseItemContainer)list.getChildAt(1);
		BeautifyFlowTest.tap(group.items.get(0));
		StartTest.play(500);

		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		touch(view, MotionEvent.ACTION_DOWN, cx - 60, cy);
		for(int x = -50; x <= 60; x += 10)
		{
			touch(view, MotionEvent.ACTION_MOVE, cx + x, cy);
		}
		touch(view, MotionEvent.ACTION_UP, cx + 60, cy);
		waitFor(undo::canUndo);
		assertTrue(Integer.toHexString(view.shape.bitmap.getPixel(60, 40)), Color.green(view.shape.bitmap.getPixel(60, 40)) > 230);
		assertEquals(120, Color.green(view.shape.bitmap.getPixel(60, 5)), 12);

		undo.getChildAt(0).performClick();
		assertEquals(120, Color.green(view.shape.bitmap.getPixel(60, 40)), 12);
		undo.getChildAt(1).performClick();
		assertTrue(Color.green(view.shape.bitmap.getPixel(60, 40)) > 220);

		BeautifyFlowTest.tap(BeautifyFlowTest.find(page, page.getContext().getString(R.string.brush_ok)));
		StartTest.play(1000);
		assertEquals(null, BeautifyFlowTest.first(page, cn.garmevio.graffiti.GraffitiViewV2.class));
		Bitmap shown = BeautifyFlowTest.shownBitmap(page);
		assertTrue(Color.green(shown.getPixel(60, 40)) > 220);
		assertEquals(120, Color.green(shown.getPixel(60, 5)), 12);
	}

	/**
	 * The filter tool: the app's own filter 101 of its theme 1 (a colour table that turns every
	 * colour blue) picked in the theme's group goes on the photo; OK hands the blue photo back as a
	 * new step, which the beautify page's Save writes.
	 */
	@Test
	public void aFilterOfTheAppsOwnThemeTurnsThePhotoAndComesBack() throws Exception
	{
		String photo = writeImage("fi.jpg", 120, 80, Color.rgb(200, 120, 40));
		PocoCamera main = launch();
		View page = openTool(main, photo, R.drawable.beautify4page_lvjing_btn_out);
		cn.garmevio.filter4.FilterPage filter = (cn.garmevio.filter4.FilterPage)BeautifyFlowTest.first(page, cn.garmevio.filter4.FilterPage.class);
		assertNotNull("the filter tool opens", filter);

		// The last theme group is the app's own theme (the server lists it last): it opens, then its filter is picked.
		ArrayList<View> groups = BeautifyFlowTest.all(filter, cn.garmevio.filter4.recycle.FilterItem.class);
		BeautifyFlowTest.tap(((android.view.ViewGroup)groups.get(groups.size() - 1)).getChildAt(0));
		StartTest.play(1000);
		groups = BeautifyFlowTest.all(filter, cn.garmevio.filter4.recycle.FilterItem.class);
		BeautifyFlowTest.tap(((android.view.ViewGroup)groups.get(groups.size() - 1)).getChildAt(1));
		StartTest.play(500);

		BeautifyFlowTest.tap(BeautifyFlowTest.find(filter, filter.getContext().getString(R.string.mosaic_ok)));
		StartTest.play(1000);
		assertEquals(null, BeautifyFlowTest.first(page, cn.garmevio.filter4.FilterPage.class));
		assertEquals(1, Beautify4Page.historyMap.get(photo).getIndex());
		int middle = BeautifyFlowTest.shownBitmap(page).getPixel(60, 40);
		assertTrue(Integer.toHexString(middle), Color.blue(middle) > 180 && Color.red(middle) < 80);

		// Save writes the filtered photo and opens the share page with its file.
		BeautifyFlowTest.find(page, main.getString(R.string.beautify4_save_beautify)).performClick();
		StartTasksTest.waitFor("cn.garmevio.beautify4.SaveImageTask");
		StartTest.play(1500);
		ArrayList<String> texts = new ArrayList<>();
		StartTest.describe(main.getTopPage(), texts);
		String saved = null;
		for(String t : texts)
		{
			saved = t.contains("Saved to ") ? t.substring(t.indexOf("Saved to ") + 9, t.length() - 1) : saved;
		}
		assertNotNull(texts.toString(), saved);
		int written = android.graphics.BitmapFactory.decodeFile(saved).getPixel(60, 40);
		assertTrue(Integer.toHexString(written), Color.blue(written) > 180 && Color.red(written) < 80);
	}

	/**
	 * The frames tab: the app's own theme 1 and its frame 1 (a red border, resource/frame.json of its
	 * assets); the group opens, the frame goes around the photo and OK hands it back.
	 */
	@Test
	public void aFrameOfTheAppsOwnThemeGoesAroundThePhoto() throws Exception
	{
		String photo = writeImage("fr.jpg", 120, 80, Color.rgb(200, 120, 40));
		// The frames' list is one per process, and a new install keeps no downloaded frames.
		java.lang.reflect.Field instance = cn.garmevio.resource.ExResManager.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		if(cn.garmevio.resource.MaterialConfig.getInstance() != null)
		{
			new File(cn.garmevio.resource.MaterialConfig.getInstance().rootDir + "/frame_order.xxxx").delete();
		}
		PocoCamera main = launch();
		View page = openTool(main, photo, R.drawable.beautify4page_xiangkuang_btn_out);
		cn.garmevio.frame.FramePage frame = (cn.garmevio.frame.FramePage)BeautifyFlowTest.first(page, cn.garmevio.frame.FramePage.class);
		androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView)BeautifyFlowTest.first(frame, androidx.recyclerview.widget.RecyclerView.class);
		cn.garmevio.recycleview.BaseItemContainer group = (cn.garmevio.recycleview.BaseItemContainer)list.getChildAt(1);
		BeautifyFlowTest.tap(group.groupView);
		StartTest.play(1000);
		group = (cn.garmevio.recycleview.BaseItemContainer)list.getChildAt(1);
		BeautifyFlowTest.tap(group.items.get(0));
		StartTest.play(1000);
		cn.garmevio.frame.FrameView view = (cn.garmevio.frame.FrameView)BeautifyFlowTest.first(frame, cn.garmevio.frame.FrameView.class);
		assertEquals(1, ((BaseRes)view.overlayItem.data).m_id);

		BeautifyFlowTest.tap(BeautifyFlowTest.find(frame, frame.getContext().getString(R.string.frame_ok)));
		StartTest.play(1000);
		assertEquals(null, BeautifyFlowTest.first(page, cn.garmevio.frame.FramePage.class));
		assertEquals(1, Beautify4Page.historyMap.get(photo).getIndex());
		int border = BeautifyFlowTest.shownBitmap(page).getPixel(2, 2);
		assertTrue(Integer.toHexString(border), Color.red(border) > 180 && Color.green(border) < 80 && Color.blue(border) < 80);
	}

	/**
	 * The frame tool's OK saves the framed photo without using up the photo it was opened on (the
	 * beautify page's own picture): that one stays whole, its pixels readable as they were.
	 */
	@Test
	public void aFramesOkLeavesThePhotoItWasOpenedOnWhole() throws Exception
	{
		String photo = writeImage("fw.jpg", 120, 80, Color.rgb(200, 120, 40));
		java.lang.reflect.Field instance = cn.garmevio.resource.ExResManager.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		PocoCamera main = launch();
		View page = openTool(main, photo, R.drawable.beautify4page_xiangkuang_btn_out);
		cn.garmevio.frame.FramePage frame = (cn.garmevio.frame.FramePage)BeautifyFlowTest.first(page, cn.garmevio.frame.FramePage.class);
		Bitmap given = (Bitmap)CampaignPagesTest.field(frame, "orgBmp");
		androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView)BeautifyFlowTest.first(frame, androidx.recyclerview.widget.RecyclerView.class);
		BeautifyFlowTest.tap(((cn.garmevio.recycleview.BaseItemContainer)list.getChildAt(1)).groupView);
		StartTest.play(1000);
		BeautifyFlowTest.tap(((cn.garmevio.recycleview.BaseItemContainer)list.getChildAt(1)).items.get(0));
		StartTest.play(1000);

		BeautifyFlowTest.tap(BeautifyFlowTest.find(frame, frame.getContext().getString(R.string.frame_ok)));
		StartTest.play(1000);
		assertEquals(null, BeautifyFlowTest.first(page, cn.garmevio.frame.FramePage.class));
		assertTrue("the photo given to the frame tool is still there", !given.isRecycled());
		int middle = given.getPixel(given.getWidth() / 2, given.getHeight() / 2);
		assertTrue(Integer.toHexString(middle), Color.red(middle) > 150 && Color.blue(middle) < 100);
	}

	/**
	 * The colour frames' download entry opens the download page of colour frames, which lists the
	 * stand-in's theme 1001 with its frame 5002 (a border painted pink); downloaded with its mask
	 * and back on the frame tool, the frame is on the device and goes on the photo in its pink.
	 */
	@Test
	public void aColourFrameDownloadedFromItsEntryIsKeptAndGoesOn() throws Exception
	{
		String photo = writeImage("fd.jpg", 120, 80, Color.rgb(200, 120, 40));
		// The colour frames' list is one per process: a new one reads this test's server.
		java.lang.reflect.Field instance = cn.garmevio.resource.Frame2ResMgr.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		if(cn.garmevio.resource.MaterialConfig.getInstance() != null)
		{
			new File(cn.garmevio.resource.MaterialConfig.getInstance().rootDir + "/frame2_order.xxxx").delete();
		}
		PocoCamera main = launch();
		View page = openTool(main, photo, R.drawable.beautify4page_xiangkuang_btn_out);
		cn.garmevio.frame.FramePage frame = (cn.garmevio.frame.FramePage)BeautifyFlowTest.first(page, cn.garmevio.frame.FramePage.class);
		BeautifyFlowTest.all(frame, cn.garmevio.filterPendant.MyStatusButton.class).get(1).performClick();
		StartTest.play(500);
		androidx.recyclerview.widget.RecyclerView colours = null;
		for(View v : BeautifyFlowTest.all(frame, androidx.recyclerview.widget.RecyclerView.class))
		{
			colours = v.isShown() ? (androidx.recyclerview.widget.RecyclerView)v : colours;
		}
		BeautifyFlowTest.tap(colours.getChildAt(0));
		StartTest.play(1000);
		View store = main.getTopPage();
		assertTrue(String.valueOf(store), store instanceof cn.garmevio.MaterialMgr2.DownloadMorePage);
		BeautifyFlowTest.tap((View)BeautifyFlowTest.find(store, main.getString(R.string.material_download_btn)).getParent());
		waitFor(() -> BeautifyFlowTest.find(store, main.getString(R.string.material_downloaded_btn)) != null);
		((cn.garmevio.framework.IPage)store).onBack();
		StartTest.play(1500);

		cn.garmevio.resource.FrameExRes kept = cn.garmevio.resource.Frame2ResMgr.getInstance().findRes(5002);
		assertEquals(BaseRes.TYPE_LOCAL_PATH, kept.m_type);
		assertTrue(kept.m1_1, new File(kept.m1_1).isFile());
		BeautifyFlowTest.tap(colours.getChildAt(3));
		StartTest.play(1000);
		cn.garmevio.frame.FrameView view = (cn.garmevio.frame.FrameView)BeautifyFlowTest.first(frame, cn.garmevio.frame.FrameView.class);
		assertEquals(5002, ((BaseRes)view.overlayItem.data).m_id);
		BeautifyFlowTest.tap(BeautifyFlowTest.find(frame, frame.getContext().getString(R.string.frame_ok)));
		StartTest.play(1000);
		int border = BeautifyFlowTest.shownBitmap(page).getPixel(2, 2);
		assertTrue(Integer.toHexString(border), Color.red(border) > 230 && Color.green(border) < 130 && Color.blue(border) > 170);
	}
}
