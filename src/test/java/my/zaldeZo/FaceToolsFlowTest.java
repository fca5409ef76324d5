package my.zaldeZo;

import static my.zaldeZo.BeautifyFlowTest.*;
import static org.junit.Assert.*;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.garmevio.albumlibs.AlbumManagerTest;
import cn.garmevio.beautify4.Beautify4Page;
import cn.garmevio.beauty.BeautyPage;
import cn.garmevio.eyeBag.EyeBagPage;
import cn.garmevio.filter4.FilterPage;
import cn.garmevio.filterManage.FilterDetailPage;
import cn.garmevio.filterManage.FilterMorePage;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.home.home4.BeautyEntryPage;
import cn.garmevio.makeup.MakeupPage;
import cn.garmevio.makeup.MakeupTypeList;
import cn.garmevio.makeup.MakeupUIHelper;
import cn.garmevio.makeup.makeup_rl.MakeupRLAdapter;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.noseAndtooth.ShrinkNosePage;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.rise.RisePage;
import cn.garmevio.rise.RisePreView;
import cn.garmevio.rise.RiseSeekBar;
import cn.garmevio.share.SharePage;
import cn.garmevio.tianutils.FrameHistory;
import stubs.materials.MaterialServer;

/**
 * The beautify page's face tools as a user reaches them: home, "Beautify", an entry of the beauty
 * entry page, the album's photo, the beautify page with that tool open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceToolsFlowTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	MaterialServer materials;
	PocoCamera main;

	@Before
	public void setUp() throws Exception
	{
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		PocoCamera.s_downloader = null;
		FaceTrackCache.reset();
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
	 * "Beautify" opens the beauty tool on the photo: its OK hands the rendered picture back as a
	 * step and closes it, so the eye bag tool opens from the face list; its OK is the second step.
	 * Undo and redo step through them, and Save writes the last one.
	 */
	@Test
	public void twoFaceToolsInARowAreStepsThatSaveWrites() throws Exception
	{
		String photo = photo(120, 80, true);
		View page = openFromEntry(photo, "Beautify");
		View tool = first(page, BeautyPage.class);
		assertNotNull("the beauty tool opens", tool);
		Thread.sleep(500);
		StartTest.play(1000);
		tap(buttons(tool).get(1));
		for(int i = 0; i < 100 && first(page, BeautyPage.class) != null; i++)
		{
			Thread.sleep(50);
			StartTest.play(50);
		}
		assertEquals("OK closes the beauty tool", null, first(page, BeautyPage.class));
		FrameHistory history = onlyHistory();
		assertEquals(1, history.getIndex());
		Bitmap beauty = shownBitmap(page);
		Bitmap before = BitmapFactory.decodeFile(photo);
		assertEquals(before.getWidth(), beauty.getWidth());
		int changed = 0;
		for(int y = 0; y < beauty.getHeight(); y++)
		{
			for(int x = 0; x < beauty.getWidth(); x++)
			{
				changed += beauty.getPixel(x, y) != before.getPixel(x, y) ? 1 : 0;
			}
		}
		assertTrue("the beauty look changed the picture", changed > 100);
		int look = beauty.getPixel(44, 42);

		openTool(page, R.drawable.beautify4page_quyandai_btn_out);
		tool = first(page, EyeBagPage.class);
		assertNotNull("the eye bag tool opens next", tool);
		View seekBar = first(tool, cn.garmevio.makeup.MySeekBar.class);
		long now = SystemClock.uptimeMillis();
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekBar.getWidth() - 1, 5, 0));
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, seekBar.getWidth() - 1, 5, 0));
		StartTasksTest.waitFor("cn.garmevio.beautifyEyes.");
		StartTest.play(500);
		tap(buttons(tool).get(1));
		StartTest.play(1000);
		assertEquals(null, first(page, EyeBagPage.class));
		assertEquals(2, history.getIndex());
		int bag = shownBitmap(page).getPixel(44, 42);

		tap(icon(page, R.drawable.beautify4_close));
		StartTest.play(1000);
		tap(icon(page, R.drawable.beautify4page_undo_btn1));
		StartTest.play(500);
		assertEquals(1, history.getIndex());
		assertTrue(Color.red(shownBitmap(page).getPixel(44, 42)) > Color.red(bag) + 8);
		tap(icon(page, R.drawable.beautify4page_redo_btn1));
		StartTest.play(500);
		assertEquals(2, history.getIndex());
		assertEquals(Color.red(bag), Color.red(shownBitmap(page).getPixel(44, 42)), 3);

		find(page, main.getString(R.string.beautify4_save_beautify)).performClick();
		StartTasksTest.waitFor("cn.garmevio.beautify4.SaveImageTask");
		StartTest.play(1500);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof SharePage);
		String saved = (String)CameraPageTest.field(main.getTopPage(), "imgPath");
		Bitmap out = BitmapFactory.decodeFile(saved);
		assertEquals(120, out.getWidth());
		// Under the left eye of the standard face the bag took the darker cheek's colour.
		assertTrue(Color.red(out.getPixel(44, 42)) < Color.red(look) - 8);
	}

	/**
	 * "Taller" opens the rise tool on a 240x300 photo: the band stretched, OK hands back a taller
	 * photo of the photo's own width (the tool's size is a largest size), which Save writes.
	 */
	@Test
	public void theTallerEntryKeepsASmallPhotosWidthThatSaveWrites() throws Exception
	{
		View page = openFromEntry(photo(240, 300, false), "Taller");
		View preview = first(page, RisePreView.class);
		assertNotNull("the rise tool opens", preview);
		drag(preview, preview.getWidth() / 2f, preview.getHeight() / 2f, -10);
		View seekBar = first(page, RiseSeekBar.class);
		drag(seekBar, seekBar.getWidth() / 2f, seekBar.getHeight() / 2f, seekBar.getWidth() / 4f);
		StartTest.play(500);
		tap(buttons(page).get(1));
		StartTest.play(1000);
		assertEquals(null, first(page, RisePage.class));
		Bitmap shown = shownBitmap(page);
		assertEquals(240, shown.getWidth());
		assertTrue("taller: " + shown.getHeight(), shown.getHeight() > 300 && shown.getHeight() < 450);

		find(page, main.getString(R.string.beautify4_save_beautify)).performClick();
		StartTasksTest.waitFor("cn.garmevio.beautify4.SaveImageTask");
		StartTest.play(1500);
		Bitmap out = BitmapFactory.decodeFile((String)CameraPageTest.field(main.getTopPage(), "imgPath"));
		assertEquals(240, out.getWidth());
		assertEquals(shown.getHeight(), out.getHeight());
	}

	/**
	 * "Filters" opens the filter tool: the stand-in's filter 301 (a colour table that turns every
	 * colour yellow) is still on the server, and its tap opens the filter library; the theme's
	 * card there opens its page, whose Download fetches the theme's filters and whose "Use it"
	 * puts 301 on the photo back on the filter tool; OK hands the yellow photo back as a step.
	 */
	@Test
	public void aServersFilterDownloadsFromTheLibraryAndGoesOn() throws Exception
	{
		// A device without the server's filters (another test of the process may have downloaded
		// them); the filters' list is one per process: a new one reads this test's server.
		java.lang.reflect.Field instance = cn.garmevio.resource.FilterResManager.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		if(cn.garmevio.resource.MaterialConfig.getInstance() != null)
		{
			new File(cn.garmevio.resource.MaterialConfig.getInstance().rootDir + "/filter_order.xxxx").delete();
			new File(cn.garmevio.resource.MaterialConfig.getInstance().rootDir + "/filter_cache.xxxx").delete();
		}
		View page = openFromEntry(photo(120, 80, false), "Filters");
		View filter = first(page, FilterPage.class);
		assertNotNull("the filter tool opens", filter);
		tapFilter(filter, 1001, 0);
		tapFilter(filter, 1001, 1);
		View library = main.getTopPage();
		assertTrue(String.valueOf(library), library instanceof FilterMorePage);
		View cards = first(library, androidx.recyclerview.widget.RecyclerView.class);
		tap(((androidx.recyclerview.widget.RecyclerView)cards).getChildAt(0));
		StartTest.play(1500);
		View theme = main.getTopPage();
		assertTrue(String.valueOf(theme), theme instanceof FilterDetailPage);
		tap((View)find(theme, main.getString(R.string.download)).getParent());
		EditToolsTest.waitFor(() -> find(theme, main.getString(R.string.startUse)) != null);
		tap((View)find(theme, main.getString(R.string.startUse)).getParent());
		StartTest.play(1500);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() == page);

		tap(find(filter, main.getString(R.string.mosaic_ok)));
		StartTest.play(1000);
		assertEquals(null, first(page, FilterPage.class));
		assertEquals(1, onlyHistory().getIndex());
		int middle = shownBitmap(page).getPixel(60, 40);
		assertTrue(Integer.toHexString(middle), Color.red(middle) > 200 && Color.green(middle) > 170 && Color.blue(middle) < 90);
	}

	/** Taps the filter list's group of this theme (0) or its filter at this place (1 ...). */
	static void tapFilter(View filter, int group, int at) throws Exception
	{
		androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView)first(filter, androidx.recyclerview.widget.RecyclerView.class);
		ArrayList<?> items = (ArrayList<?>)CameraPageTest.field(filter, "filterItems");
		for(int i = 0; i < list.getChildCount(); i++)
		{
			int position = list.getChildAdapterPosition(list.getChildAt(i));
			if(list.getChildAt(i) instanceof cn.garmevio.filter4.recycle.FilterItem && ((cn.garmevio.filter4.recycle.FilterAdapter.ItemInfo)items.get(position)).id == group)
			{
				tap(((android.view.ViewGroup)list.getChildAt(i)).getChildAt(at));
				StartTest.play(1000);
				return;
			}
		}
		fail("no group " + group + " in " + items);
	}

	/**
	 * The makeup tool draws: with the face point panel (its handles on each point of the face) and
	 * with each makeup type's list, whose first item is "none" (the builder's own entry).
	 */
	@Test
	public void theMakeupPageDrawsWithThePointPanelAndEachList() throws Exception
	{
		View page = openFromEntry(photo(240, 240, false), "Makeup");
		View tool = first(page, MakeupPage.class);
		assertNotNull("the makeup tool opens", tool);
		MakeupFlowTest.worker();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartTest.play(500);
		MakeupUIHelper.ChangePointFr points = (MakeupUIHelper.ChangePointFr)first(tool, MakeupUIHelper.ChangePointFr.class);
		assertTrue(points.isShown());
		draw(page);
		points.rightArrow.performClick();
		StartTest.play(500);

		ArrayList<View> types = all(tool, MakeupTypeList.MakeupTypeItem.class);
		for(int k = 1; k < types.size(); k++)
		{
			types.get(k).performClick();
			StartTest.play(500);
			draw(page);
		}
		types.get(1).performClick();
		StartTest.play(500);
		ArrayList<?> items = (ArrayList<?>)CameraPageTest.field(tool, "groupTypes");
		assertEquals(main.getString(R.string.makeup_none), ((MakeupRLAdapter.ItemData)items.get(0)).label);
		assertEquals("one none", 1, items.stream().filter(i -> ((MakeupRLAdapter.ItemData)i).id == 0).count());
	}

	/**
	 * The slim nose tool that its entry opened: cancel closes it with no step; it opens again from
	 * the face list, and its OK closes it.
	 */
	@Test
	public void aToolCancelledOpensAgainFromTheList() throws Exception
	{
		View page = openFromEntry(photo(120, 80, false), "Slim nose");
		View tool = first(page, ShrinkNosePage.class);
		assertNotNull("the slim nose tool opens", tool);
		waitForTool(page, ShrinkNosePage.class, 0);
		assertEquals(null, first(page, ShrinkNosePage.class));
		assertEquals(0, onlyHistory().getIndex());

		openTool(page, R.drawable.beautify4page_shoubi_btn_out);
		assertNotNull("it opens again", first(page, ShrinkNosePage.class));
		draw(page);
		waitForTool(page, ShrinkNosePage.class, 1);
		assertEquals(null, first(page, ShrinkNosePage.class));
	}

	/** Home, "Beautify", the entry of this title, the album's only photo: the beautify page. */
	View openFromEntry(String photo, String entry) throws Exception
	{
		AlbumManagerTest.MediaProvider media = Robolectric.setupContentProvider(AlbumManagerTest.MediaProvider.class, "media");
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		ContentValues row = new ContentValues();
		row.put("bucket_id", "1");
		row.put("bucket_display_name", "Camera");
		row.put("_data", photo);
		row.put("mime_type", "image/jpeg");
		row.put("media_type", 1);
		row.put("_size", new File(photo).length());
		row.put("date_added", 1);
		media.insert(android.net.Uri.parse("content://media/external/file"), row);
		newAlbumManager();
		Beautify4Page.historyMap.clear();
		main = StartTest.launchToHome(new ArrayList<>());
		View home = main.getTopPage();
		tap(StartTest.findText(home, "Beautify"));
		StartTest.play(1000);
		tap(StartTest.findText(first(home, BeautyEntryPage.class), entry));
		StartTest.play(1500);
		tap(photoItem(main.getTopPage()));
		StartTest.play(1500);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof Beautify4Page);
		return main.getTopPage();
	}

	static FrameHistory onlyHistory()
	{
		assertEquals(1, Beautify4Page.historyMap.size());
		return Beautify4Page.historyMap.values().iterator().next();
	}

	/** A photo of one colour, or with red falling from top to bottom. */
	String photo(int w, int h, boolean gradient) throws Exception
	{
		File f = dir.newFile("p.jpg");
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for(int y = 0; y < h; y++)
		{
			for(int x = 0; x < w; x++)
			{
				b.setPixel(x, y, gradient ? Color.rgb(250 - 3 * y, 150, 60) : Color.rgb(200, 120, 40));
			}
		}
		try(FileOutputStream out = new FileOutputStream(f))
		{
			b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return f.getPath();
	}

	/** Draws the view as the screen would. */
	static void draw(View v)
	{
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
	}
}
