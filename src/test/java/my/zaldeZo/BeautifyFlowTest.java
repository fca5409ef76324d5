/*
 * Drives the started app under Robolectric through the beautify page: each test writes a small
 * photo into the temporary folder, opens the beautify site on it, taps through one tool and checks
 * the shown bitmap, the share page or the static Beautify4Page.historyMap keyed by the photo's
 * path. The static helpers below walk the view tree depth first (all, first, buttons, shownBitmap,
 * find, photoItem), synthesise touches (tap, drag) and open or close tools (openTool, icon,
 * waitForTool), and the other test classes here reuse them. setUp points the app at a stub
 * material server before anything launches, and tearDown waits for the resource tasks before
 * stopping that server and clearing the same static state.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

import android.Manifest;
import android.content.ContentValues;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.garmevio.acne.AcnePage;
import cn.garmevio.album.AlbumManager;
import cn.garmevio.album.AlbumPage;
import cn.garmevio.album.adapter.PhotoAdapter;
import cn.garmevio.albumlibs.AlbumManagerTest;
import cn.garmevio.beautify4.Beautify4Page;
import cn.garmevio.beautify4.view.MyButton1;
import cn.garmevio.eyeBag.EyeBagPage;
import cn.garmevio.rise.RisePage;
import cn.garmevio.rise.RisePreView;
import cn.garmevio.rise.RiseSeekBar;
import cn.garmevio.home.home4.BeautyEntryPage;
import cn.garmevio.nose.NosePage;
import cn.garmevio.home.site.HomeSite;
import cn.garmevio.beautify4.site.Beautify4Site;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.share.SharePage;
import cn.garmevio.smile.SmilePage;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.beauty.BeautyPage;
import cn.garmevio.beauty.view.BeautyView;
import cn.garmevio.noseAndtooth.ShrinkNosePage;
import cn.garmevio.noseAndtooth.WhiteTeethPage;
import cn.garmevio.slim.SlimPage;
import cn.garmevio.makeup.makeup2.MakeupSPage;
import cn.garmevio.face.FaceDataV2;
import my.Melraro.LiquefyPage;
import my.Melraro.LiquefyView;
import my.Melraro.Queue;
import my.Melraro.Tools;
import cn.garmevio.view.beauty.AcneViewEx;
import cn.garmevio.view.beauty.SlimViewEx;
import stubs.materials.MaterialServer;

/**
 * The beautify flow on the started app: the beautify page shows the photo that it is handed, and
 * its save button saves the photo and opens the share page with the saved file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautifyFlowTest
{
	/**
	 * Each test gets a fresh folder that is deleted afterwards; dir.newFile throws if the name was
	 * already made in the same test, so names only need to be unique within one test.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * The stub server for this test only, made in setUp and stopped in tearDown.
	 */
	MaterialServer materials;

	@Before
	public void setUp() throws Exception
	{
		materials = new MaterialServer(new File("stubs/data/materials"));
		// The stub's base is published through both the system property and AppInfo's static root;
		// both are cleared in tearDown so a later test in the same process does not see this
		// test's server.
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		// A static field, so it is nulled before and after each test to keep one test's downloader
		// from carrying over to the next.
		PocoCamera.s_downloader = null;
	}

	@After
	public void tearDown() throws Exception
	{
		// The server is stopped only after the tasks waited for by this name prefix have ended, so
		// none of them is still talking to it when it goes away.
		StartTasksTest.waitFor("cn.garmevio.resource.");
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		PocoCamera.s_downloader = null;
	}

	@Test
	public void theBeautifyPageShowsThePhotoAndSavesItToTheSharePage() throws Exception
	{
		// writePhoto gives a flat-colour 120 x 80 JPEG in the temporary folder and returns its
		// path.
		String photo = writePhoto("a.jpg", 120, 80);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(photo)});
		// Index 0 picks the only entry of imgs.
		params.put("index", 0);
		SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
		StartTest.play(1000);

		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof Beautify4Page);
		Bitmap shown = shownBitmap(main.getTopPage());
		assertNotNull("the photo shows", shown);
		// The page shows the photo at its own size, not scaled: 120 x 80.
		assertEquals(120, shown.getWidth());
		assertEquals(80, shown.getHeight());

		// The save button is found by its label from the app's strings and clicked directly.
		find(main.getTopPage(), main.getString(R.string.beautify4_save_beautify)).performClick();
		// Saving runs as a task; the share page follows only once it is done, hence the wait
		// before the next check.
		StartTasksTest.waitFor("cn.garmevio.beautify4.SaveImageTask");
		StartTest.play(1500);

		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof SharePage);
		ArrayList<String> texts = new ArrayList<>();
		StartTest.describe(main.getTopPage(), texts);
		String saved = null;
		for(String t : texts)
		{
			// The path is what follows "Saved to " (9 characters) up to, but not counting, the
			// text's last character: "Saved to /a/b.jpg." gives "/a/b.jpg". If several texts
			// match, the last one wins.
			int at = t.indexOf("Saved to ");
			if(at >= 0)
			{
				saved = t.substring(at + 9, t.length() - 1);
			}
		}
		assertNotNull(texts.toString(), saved);
		// The saved file must be a new file, not the photo handed in.
		assertTrue(saved, new File(saved).isFile() && !saved.equals(photo));
		// The photo was not edited, so the saved file has exactly the photo's byte length.
		assertEquals(new File(photo).length(), new File(saved).length());
	}

	/**
	 * The beauty entry page's filter tool: the album opens first, and the photo picked there opens
	 * the beautify page with it.
	 */
	@Test
	public void aBeautyEntryToolPicksAPhotoInTheAlbumThenOpensThatTool() throws Exception
	{
		String photo = writePhoto("b.jpg", 90, 60);
		AlbumManagerTest.MediaProvider media = Robolectric.setupContentProvider(AlbumManagerTest.MediaProvider.class, "media");
		// Without this permission the album would not read the media store.
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		// One row as the media store describes an image: a "Camera" bucket, the photo's path, size
		// and type; media_type 1 is MediaStore.Files' image type.
		ContentValues row = new ContentValues();
		row.put("bucket_id", "1");
		row.put("bucket_display_name", "Camera");
		row.put("_data", photo);
		row.put("mime_type", "image/jpeg");
		row.put("media_type", 1);
		row.put("_size", new File(photo).length());
		row.put("date_added", 1);
		media.insert(android.net.Uri.parse("content://media/external/file"), row);

		// Drops the process-wide album manager so that it is made again against this test's
		// provider.
		newAlbumManager();
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		SiteLauncher.openSite(main, HomeSite.class, null, 0);
		StartTest.play(1000);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof BeautyEntryPage);

		// The tool is found by its view tag; tap sends touches rather than a click, since these
		// views react to touches.
		tap(main.getTopPage().findViewWithTag(2131232379));
		StartTest.play(1500);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof AlbumPage);

		// The first child of the first list backed by a PhotoAdapter; null when the album shows no
		// photo.
		View item = photoItem(main.getTopPage());
		assertNotNull("the album shows the photo", item);
		tap(item);
		StartTest.play(1500);

		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof Beautify4Page);
		Bitmap shown = shownBitmap(main.getTopPage());
		assertNotNull("the photo shows", shown);
		// Width 90 tells the picked photo apart from the others written in this run, which are 120
		// wide.
		assertEquals(90, shown.getWidth());
	}

	/**
	 * The rise tool, from the face list: the band is dragged and stretched by the seek bar, OK
	 * hands the taller photo back as a new step of its history; cancel leaves it as it was.
	 */
	@Test
	public void theRiseToolStretchesTheBandAndOkHandsItBack() throws Exception
	{
		String photo = writePhoto("c.jpg", 120, 80);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(photo)});
		SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
		StartTest.play(1000);
		View page = main.getTopPage();
		openTool(page, R.drawable.beautify4page_zenggao_btn_out);
		RisePreView preview = (RisePreView)first(page, RisePreView.class);
		assertNotNull("the rise tool opens", preview);
		// drag moves the finger downward for any view other than a RiseSeekBar, so -10 moves the
		// band up by 10 pixels.
		drag(preview, preview.getWidth() / 2f, preview.getHeight() / 2f, -10);
		View seekBar = first(page, RiseSeekBar.class);
		// On the RiseSeekBar the drag goes across instead: a quarter of its width to the right of
		// its middle.
		drag(seekBar, seekBar.getWidth() / 2f, seekBar.getHeight() / 2f, seekBar.getWidth() / 4f);
		StartTest.play(500);
		// buttons returns the PressedButtons in tree order; as in waitForTool, index 0 is cancel
		// and 1 is OK.
		tap(buttons(page).get(1));
		StartTest.play(1000);

		assertEquals(null, first(page, RisePage.class));
		Bitmap shown = shownBitmap(page);
		// Taller than the 120 x 80 photo's shape: height * 120 must exceed width * 81, so 120 x 81
		// fails (9720 against 9720) and 120 x 82 passes.
		assertTrue("taller: " + shown.getWidth() + "x" + shown.getHeight(), shown.getHeight() * 120 > shown.getWidth() * 81);
		// The photo's history has a step before the current one, which OK added.
		assertTrue(Beautify4Page.historyMap.get(photo).hasPrevious());

		// The main view's undo shows the photo as it was, redo the taller one again.
		tap(icon(page, R.drawable.beautify4_close));
		// The close icon leaves the face list for the main view, where the undo and redo icons
		// are.
		StartTest.play(1000);
		tap(icon(page, R.drawable.beautify4page_undo_btn1));
		StartTest.play(500);
		Bitmap undone = shownBitmap(page);
		// Undo gives back exactly the photo's 3:2 shape: 120 * height == 80 * width, with the
		// width as the message.
		assertEquals(120 * undone.getHeight(), 80 * undone.getWidth(), undone.getWidth());
		tap(icon(page, R.drawable.beautify4page_redo_btn1));
		StartTest.play(500);
		assertTrue(shownBitmap(page).getHeight() * 120 > shownBitmap(page).getWidth() * 81);
		shown = shownBitmap(page);

		// Reopened on the stretched picture, then cancelled with button 0.
		openTool(page, R.drawable.beautify4page_zenggao_btn_out);
		tap(buttons(page).get(0));
		StartTest.play(1000);
		assertEquals(null, first(page, RisePage.class));
		// Cancel hands back the very same bitmap object, not a copy.
		assertTrue(shown == shownBitmap(page));
		// Still one step in, with nothing to redo: cancel added no step.
		assertTrue(!Beautify4Page.historyMap.get(photo).hasNext() && Beautify4Page.historyMap.get(photo).getIndex() == 1);
	}

	@Test
	public void theMosaicToolOpensFromTheBeautifyList() throws Exception
	{
		String photo = writePhoto("d.jpg", 120, 80);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(photo)});
		SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
		StartTest.play(1000);
		View page = main.getTopPage();
		// The beautify icon switches the page to its beautify list, where the mosaic button lives.
		tap(icon(page, R.drawable.beautify_page_beautify));
		StartTest.play(1500);
		// Every visible or hidden MyButton1 with the mosaic icon gets tapped; the list may hold
		// more views than are shown.
		for(View v : all(page, MyButton1.class))
		{
			if(((MyButton1)v).getRes() == R.drawable.beautify4page_masaike_btn_out)
			{
				tap(v);
			}
		}
		StartTest.play(1500);
		assertNotNull("the mosaic tool opens", first(page, cn.garmevio.mosaic.MosaicPage.class));
	}

	@Test
	public void theFilterToolOpensFromTheBeautifyListOnThePhoto() throws Exception
	{
		String photo = writePhoto("f.jpg", 120, 80);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(photo)});
		SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
		StartTest.play(1000);
		View page = main.getTopPage();
		tap(icon(page, R.drawable.beautify_page_beautify));
		StartTest.play(1500);
		for(View v : all(page, MyButton1.class))
		{
			if(((MyButton1)v).getRes() == R.drawable.beautify4page_lvjing_btn_out)
			{
				tap(v);
			}
		}
		StartTest.play(1500);
		cn.garmevio.filter4.FilterPage filter = (cn.garmevio.filter4.FilterPage)first(page, cn.garmevio.filter4.FilterPage.class);
		assertNotNull("the filter tool opens", filter);
		// The filter's original image has the photo's width, so the filter was handed this photo.
		assertEquals(120, ((cn.garmevio.view.PictureView)first(filter, cn.garmevio.view.PictureView.class)).getOrgImage().getWidth());
	}

	/**
	 * The eye bag tool, from the face list, on the standard face: the seek bar's level evens each
	 * bag with the cheek below it; OK hands that picture back as a new step, cancel leaves it.
	 */
	@Test
	public void theEyeBagToolEvensTheBagsAndOkHandsItBack() throws Exception
	{
		File f = dir.newFile("e.jpg");
		Bitmap b = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		for(int y = 0; y < 80; y++)
		{
			for(int x = 0; x < 120; x++)
			{
				// Red falls by 3 per row down the picture, from 250 at the top to 13 at the
				// bottom, so every cheek below an eye is darker than the bag above it.
				b.setPixel(x, y, Color.rgb(250 - 3 * y, 150, 60));
			}
		}
		try(FileOutputStream out = new FileOutputStream(f))
		{
			b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(f.getPath())});
		SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
		StartTest.play(1000);
		View page = main.getTopPage();
		Bitmap before = shownBitmap(page);
		openTool(page, R.drawable.beautify4page_quyandai_btn_out);
		View tool = first(page, EyeBagPage.class);
		assertNotNull("the eye bag tool opens", tool);
		View seekBar = first(tool, cn.garmevio.makeup.MySeekBar.class);
		long now = SystemClock.uptimeMillis();
		// Pressing and letting go at the bar's right end sets its level to the maximum.
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekBar.getWidth() - 1, 5, 0));
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, seekBar.getWidth() - 1, 5, 0));
		// The tool renders on its own tasks; its picture is read only after they end.
		StartTasksTest.waitFor("cn.garmevio.beautifyEyes.");
		StartTest.play(500);
		Bitmap result = shownBitmap(tool);
		// Under the left eye (0.37, 0.43 of the standard face) the bag takes the darker cheek's colour; the corner stays.
		assertTrue(Color.red(result.getPixel(44, 42)) < Color.red(before.getPixel(44, 42)) - 8);
		// Far from the face the picture stays exactly as it was.
		assertEquals(before.getPixel(5, 5), result.getPixel(5, 5));

		tap(buttons(tool).get(1));
		StartTest.play(1000);
		assertEquals(null, first(page, EyeBagPage.class));
		// The page now shows the tool's result, not the photo.
		assertEquals(result.getPixel(44, 42), shownBitmap(page).getPixel(44, 42));
		assertTrue(Beautify4Page.historyMap.get(f.getPath()).hasPrevious());

		Bitmap shown = shownBitmap(page);
		openTool(page, R.drawable.beautify4page_quyandai_btn_out);
		// A second opening, closed with cancel, which must leave the shown bitmap object as it
		// was.
		tap(buttons(first(page, EyeBagPage.class)).get(0));
		StartTest.play(1000);
		assertEquals(null, first(page, EyeBagPage.class));
		assertTrue(shown == shownBitmap(page));
	}

	/**
	 * The acne tool, from the face list: a tap on a dark spot takes it as a spot, which the skin
	 * around it covers; OK hands that picture back as a new step.
	 */
	@Test
	public void theAcneToolTakesATapAsASpotAndOkHandsItBack() throws Exception
	{
		File f = dir.newFile("g.png");
		Bitmap b = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		// PNG keeps the flat orange and the 2 x 2 black spot at (60..61, 40..41) exact, so the
		// colours checked after OK are not blurred by compression.
		b.eraseColor(Color.rgb(200, 120, 40));
		for(int y = 40; y < 42; y++)
		{
			for(int x = 60; x < 62; x++)
			{
				b.setPixel(x, y, Color.BLACK);
			}
		}
		try(FileOutputStream out = new FileOutputStream(f))
		{
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(f.getPath())});
		SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
		StartTest.play(1000);
		View page = main.getTopPage();
		openTool(page, R.drawable.beautify4page_qudou_btn_out);
		View tool = first(page, AcnePage.class);
		assertNotNull("the acne tool opens", tool);
		AcneViewEx view = (AcneViewEx)first(tool, AcneViewEx.class);
		View seekBar = first(tool, cn.garmevio.makeup.MySeekBar.class);
		long now = SystemClock.uptimeMillis();
		// Maximum level, as in the eye bag test.
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekBar.getWidth() - 1, 5, 0));
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, seekBar.getWidth() - 1, 5, 0));
		// The picture's rectangle in view coordinates; an image pixel maps to left + width * px /
		// 120, so a 240 wide rectangle from 0 puts image x 61 at view x 122.
		android.graphics.RectF shown = view.getCurImgShowRect();
		// Image pixel (61, 41) lies inside the black spot.
		float x = shown.left + shown.width() * 61 / 120f, y = shown.top + shown.height() * 41 / 80f;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, y, 0));
		StartTest.play(500);

		tap(buttons(tool).get(1));
		StartTest.play(1000);
		assertEquals(null, first(page, AcnePage.class));
		// The spot now takes the skin's colour: near (200, 120, 40), far from black.
		int spot = shownBitmap(page).getPixel(60, 40);
		assertTrue(Integer.toHexString(spot), Color.red(spot) > 180 && Color.green(spot) > 100);
		// Away from the spot the picture is left exactly as it was.
		assertEquals(Color.rgb(200, 120, 40), shownBitmap(page).getPixel(5, 5));
		assertTrue(Beautify4Page.historyMap.get(f.getPath()).hasPrevious());
	}

	/**
	 * The nose tool, from the face list: OK hands its picture back as a new step (the nose filter
	 * narrows the nose), cancel leaves the photo as it was.
	 */
	@Test
	public void theNoseToolOkHandsItsPictureBackAndCancelLeavesIt() throws Exception
	{
		String photo = writePhoto("h.jpg", 120, 80);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(photo)});
		SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
		StartTest.play(1000);
		View page = main.getTopPage();
		openTool(page, R.drawable.beautify4page_gaobiliang_btn_out);
		View tool = first(page, NosePage.class);
		assertNotNull("the nose tool opens", tool);
		// The nose filter runs on tasks under this prefix; OK is tapped only after they end.
		StartTasksTest.waitFor("cn.garmevio.nose.");
		StartTest.play(500);
		tap(buttons(tool).get(1));
		StartTest.play(1000);
		assertEquals(null, first(page, NosePage.class));
		assertTrue(Beautify4Page.historyMap.get(photo).hasPrevious());
		Bitmap shown = shownBitmap(page);

		openTool(page, R.drawable.beautify4page_gaobiliang_btn_out);
		tap(buttons(first(page, NosePage.class)).get(0));
		StartTest.play(1000);
		assertEquals(null, first(page, NosePage.class));
		assertTrue(shown == shownBitmap(page));
		// Index 1: the first opening's OK added one step and the cancel added none.
		assertEquals(1, Beautify4Page.historyMap.get(photo).getIndex());
	}

	/** The smile tool, from the face list: OK hands its picture back as a new step. */
	@Test
	public void theSmileToolOkHandsItsPictureBack() throws Exception
	{
		String photo = writePhoto("i.jpg", 120, 80);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(photo)});
		SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
		StartTest.play(1000);
		View page = main.getTopPage();
		openTool(page, R.drawable.beautify4page_weixiao_btn_out);
		View tool = first(page, SmilePage.class);
		assertNotNull("the smile tool opens", tool);
		StartTasksTest.waitFor("cn.garmevio.nose.");
		StartTest.play(500);
		tap(buttons(tool).get(1));
		StartTest.play(1000);
		assertEquals(null, first(page, SmilePage.class));
		assertTrue(Beautify4Page.historyMap.get(photo).hasPrevious());
	}

	/**
	 * The big eyes tool (OK hands its picture back as a new step) and the bright eyes tool (cancel
	 * leaves the photo), from the face list, on the standard face.
	 */
	@Test
	public void theBigEyesToolHandsItsPictureBackAndBrightEyesCancels() throws Exception
	{
		String photo = writePhoto("j.jpg", 120, 80);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(photo)});
		SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
		StartTest.play(1000);
		View page = main.getTopPage();
		openTool(page, R.drawable.beautify4page_dayan_btn_out);
		View tool = first(page, cn.garmevio.beautifyEyes.page.BigEyesPage.class);
		assertNotNull("the big eyes tool opens", tool);
		StartTasksTest.waitFor("cn.garmevio.beautifyEyes.");
		StartTest.play(500);
		Bitmap result = shownBitmap(tool);
		tap(buttons(tool).get(1));
		StartTest.play(1000);
		assertEquals(null, first(page, cn.garmevio.beautifyEyes.page.BigEyesPage.class));
		// The page takes over the tool's picture as it was rendered.
		assertEquals(result.getPixel(60, 40), shownBitmap(page).getPixel(60, 40));
		assertTrue(Beautify4Page.historyMap.get(photo).hasPrevious());
		Bitmap shown = shownBitmap(page);

		openTool(page, R.drawable.beautify4page_liangyan_btn_out);
		tool = first(page, cn.garmevio.beautifyEyes.page.BrightEyesPage.class);
		assertNotNull("the bright eyes tool opens", tool);
		StartTasksTest.waitFor("cn.garmevio.beautifyEyes.");
		tap(buttons(tool).get(0));
		StartTest.play(1000);
		assertEquals(null, first(page, cn.garmevio.beautifyEyes.page.BrightEyesPage.class));
		assertTrue(shown == shownBitmap(page));
		// The bright eyes' cancel added no step to the big eyes' one.
		assertEquals(1, Beautify4Page.historyMap.get(photo).getIndex());
	}

	/**
	 * The slim tool, from the face list: its manual circle pushes the picture along the finger
	 * (the red half into the blue one, where the finger ends), and OK hands the picture back as a
	 * new step.
	 */
	@Test
	public void theSlimToolPushesThePictureAlongTheFingerAndOkHandsItBack() throws Exception
	{
		File f = dir.newFile("s.png");
		Bitmap b = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		// Left half (x 0 to 59) red, right half blue.
		for(int x = 0; x < 60; x++)
		{
			for(int y = 0; y < 80; y++)
			{
				b.setPixel(x, y, Color.RED);
			}
		}
		try(FileOutputStream out = new FileOutputStream(f))
		{
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(f.getPath())});
		SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
		StartTest.play(1000);
		View page = main.getTopPage();
		openTool(page, R.drawable.beautify4page_shoushen_btn_out);
		View tool = first(page, SlimPage.class);
		assertNotNull("the slim tool opens", tool);
		// The manual mode icon switches the slim tool to its circle.
		tap(icon(tool, R.drawable.beauty_slim_btn_manual));
		StartTest.play(500);
		// the view's zoom to the manual mode runs on the wall clock (Tweener)
		Thread.sleep(400);
		StartTest.play(100);
		SlimViewEx view = (SlimViewEx)first(tool, SlimViewEx.class);
		android.graphics.RectF shown = view.getCurImgShowRect();
		// One scale factor from image pixels to view pixels, taken from the width and used for
		// both axes.
		float k = shown.width() / 120f;
		long now = SystemClock.uptimeMillis();
		// The finger starts in the red at image (58, 40) and ends in the blue at (72, 40).
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.left + 58 * k, shown.top + 40 * k, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, shown.left + 72 * k, shown.top + 40 * k, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, shown.left + 72 * k, shown.top + 40 * k, 0));
		StartTest.play(500);

		tap(buttons(tool).get(1));
		StartTest.play(1000);
		assertEquals(null, first(page, SlimPage.class));
		// Where the finger ended the picture is red now: the red half was pushed 12 pixels or more
		// into the blue.
		assertEquals(Color.RED, shownBitmap(page).getPixel(72, 40));
		// A corner far from the stroke stays blue.
		assertEquals(Color.BLUE, shownBitmap(page).getPixel(115, 5));
		assertTrue(Beautify4Page.historyMap.get(f.getPath()).hasPrevious());
	}

	/**
	 * The beauty tool, from the face list: its handler renders the picked effect on the photo (its
	 * own thread), and OK hands the rendered picture back as a new step.
	 */
	@Test
	public void theBeautyToolRendersItsEffectAndOkHandsItBack() throws Exception
	{
		String photo = writePhoto("b.jpg", 120, 80);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(photo)});
		SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
		StartTest.play(1000);
		View page = main.getTopPage();
		Bitmap before = shownBitmap(page);
		openTool(page, R.drawable.beautify4page_meiyan_btn_out);
		View tool = first(page, BeautyPage.class);
		assertNotNull("the beauty tool opens", tool);
		BeautyView view = (BeautyView)first(tool, BeautyView.class);
		// Up to 100 rounds of 50 ms: the loop ends once the view holds a bitmap other than the
		// page's one.
		for(int i = 0; i < 100 && view.getImage() == before; i++)
		{
			Thread.sleep(50);
			StartTest.play(50);
		}
		Bitmap rendered = view.getImage();
		assertTrue("the effect is rendered on a copy", rendered != before && rendered.getWidth() == 120);

		tap(buttons(tool).get(1));
		// OK's result may come after a render on the tool's thread, so the page is polled until
		// the tool is gone.
		for(int i = 0; i < 100 && first(page, BeautyPage.class) != null; i++)
		{
			Thread.sleep(50);
			StartTest.play(50);
		}
		assertEquals(null, first(page, BeautyPage.class));
		assertEquals(120, shownBitmap(page).getWidth());
		assertTrue(Beautify4Page.historyMap.get(photo).hasPrevious());
	}

	/**
	 * The nose-shrink and teeth tools, from the face list: the nose tool retouches the photo on its
	 * thread and OK hands the picture back as a new step; the teeth tool's cancel leaves the photo.
	 */
	@Test
	public void theShrinkNoseToolOkHandsItsPictureBackAndTheTeethToolCancels() throws Exception
	{
		String photo = writePhoto("n.jpg", 120, 80);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(photo)});
		SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
		StartTest.play(1000);
		View page = main.getTopPage();
		openTool(page, R.drawable.beautify4page_shoubi_btn_out);
		assertNotNull("the nose tool opens", first(page, ShrinkNosePage.class));
		// waitForTool keeps tapping OK every tenth round until the tool closes.
		waitForTool(page, ShrinkNosePage.class, 1);
		assertEquals(null, first(page, ShrinkNosePage.class));
		assertTrue(Beautify4Page.historyMap.get(photo).hasPrevious());
		Bitmap shown = shownBitmap(page);

		openTool(page, R.drawable.beautify4page_meiya_btn_out);
		assertNotNull("the teeth tool opens", first(page, WhiteTeethPage.class));
		// Cancel this time: button 0.
		waitForTool(page, WhiteTeethPage.class, 0);
		assertEquals(null, first(page, WhiteTeethPage.class));
		assertTrue(shown == shownBitmap(page));
		assertEquals(1, Beautify4Page.historyMap.get(photo).getIndex());
	}

	/** The one-tap makeup tool, from the face list: its looks page's OK hands the picture back as a new step. */
	@Test
	public void theOneTapMakeupToolOkHandsItsPictureBack() throws Exception
	{
		String photo = writePhoto("y.jpg", 120, 80);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(photo)});
		SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
		StartTest.play(1000);
		View page = main.getTopPage();
		openTool(page, R.drawable.beautify4page_yijianmengzhuang_btn_out);
		View tool = first(page, MakeupSPage.class);
		assertNotNull("the looks page opens", tool);
		// Lets the makeup's background work run, then accepts the dialog it shows.
		MakeupLooksTest.worker();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		StartTest.play(500);
		((cn.garmevio.makeup.MakeupUIHelper.ChangePointFr)first(tool, cn.garmevio.makeup.MakeupUIHelper.ChangePointFr.class)).topLeftIcon.performClick();
		StartTest.play(500);
		// The first row of the looks list; its first child is tapped, then its second.
		ViewGroup group = (ViewGroup)((RecyclerView)first(tool, RecyclerView.class)).getChildAt(0);
		tap(group.getChildAt(0));
		StartTest.play(500);
		tap(group.getChildAt(1));
		MakeupLooksTest.worker();
		((View)MakeupLooksTest.field(tool, "saveBtn")).performClick();
		MakeupLooksTest.worker();
		assertEquals(null, first(page, MakeupSPage.class));
		assertTrue(Beautify4Page.historyMap.get(photo).hasPrevious());
	}

	/** Lets the tool's thread retouch the picture, then taps its button (0 cancel, 1 OK) until it closes. */
	static void waitForTool(View page, Class<?> tool, int button) throws Exception
	{
		// At most 100 rounds of 50 ms; every tenth round (i = 9, 19, ...) taps the button again,
		// so a tap that came before the thread finished is retried, and the loop stops as soon as
		// the tool is gone.
		for(int i = 0; i < 100 && first(page, tool) != null; i++)
		{
			Thread.sleep(50);
			StartTest.play(50);
			if(i % 10 == 9)
			{
				tap(buttons(first(page, tool)).get(button));
			}
		}
	}

	/** Opens the face list and the tool of this icon in it. */
	static void openTool(View page, int icon)
	{
		// The face list is shown only after the face icon is tapped; if the first list is already
		// shown, that step is skipped.
		if(!first(page, RecyclerView.class).isShown())
		{
			tap(icon(page, R.drawable.beautify_page_face));
			StartTest.play(1500);
		}
		RecyclerView list = (RecyclerView)first(page, RecyclerView.class);
		// A RecyclerView makes views only for the items near its position, so the icon is sought
		// after scrolling to the start, the middle and the end: 9 items give 0, 4 and 8.
		for(int at : new int[]{0, list.getAdapter().getItemCount() / 2, list.getAdapter().getItemCount() - 1})
		{
			list.scrollToPosition(at);
			StartTest.play(500);
			for(View v : all(page, MyButton1.class))
			{
				// isShown leaves out buttons of lists that are hidden; the first match is tapped
				// and the method returns, and with none nothing happens, leaving the caller's
				// first() to find no tool.
				if(((MyButton1)v).getRes() == icon && v.isShown())
				{
					tap(v);
					StartTest.play(1500);
					return;
				}
			}
		}
	}

	/** The button that shows this icon. */
	static View icon(View page, int res)
	{
		for(View v : all(page, ImageView.class))
		{
			// Matches the resource id the drawable was made from, as Robolectric's shadow records
			// it; the first match in tree order wins, and views without a drawable are skipped.
			if(((ImageView)v).getDrawable() != null && org.robolectric.Shadows.shadowOf(((ImageView)v).getDrawable()).getCreatedFromResId() == res)
			{
				return v;
			}
		}
		return null;
	}

	static void drag(View v, float x, float y, float dx)
	{
		long now = SystemClock.uptimeMillis();
		// A RiseSeekBar is dragged across by dx; any other view is dragged down by dx.
		boolean across = v instanceof RiseSeekBar;
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, across ? x + dx : x, across ? y : y + dx, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, across ? x + dx : x, across ? y : y + dx, 0));
	}

	static ArrayList<View> buttons(View page)
	{
		// In tree order; tools here put cancel first and OK second.
		return all(page, cn.garmevio.widget.PressedButton.class);
	}

	public static View first(View v, Class<?> type)
	{
		// all lists the view itself before its children, depth first, so this is the outermost
		// match.
		ArrayList<View> found = all(v, type);
		return found.isEmpty() ? null : found.get(0);
	}

	static ArrayList<View> all(View v, Class<?> type)
	{
		ArrayList<View> found = new ArrayList<>();
		if(type.isInstance(v))
		{
			found.add(v);
		}
		// Only a ViewGroup has children; any other view ends the search on its branch.
		for(int i = 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++)
		{
			found.addAll(all(((ViewGroup)v).getChildAt(i), type));
		}
		return found;
	}

	/**
	 * The album manager is one per process and keeps the context (and so the media store) that
	 * it was made with: a test with its own media store starts without the one of an earlier test.
	 */
	public static void newAlbumManager() throws Exception
	{
		java.lang.reflect.Field instance = AlbumManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Nulls the static instance so the next use makes a new manager.
		instance.set(null, null);
	}

	/** A finger's tap: both views take their clicks from touches. */
	public static void tap(View v)
	{
		// Down at (5, 5) in the view's own coordinates, then up 50 ms later, the same spot; the
		// view must be larger than 5 x 5 to count it as a tap inside it.
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	public static View photoItem(View v)
	{
		if(v instanceof RecyclerView && ((RecyclerView)v).getAdapter() instanceof PhotoAdapter)
		{
			// Null when the photo list has no child yet.
			return ((RecyclerView)v).getChildCount() > 0 ? ((RecyclerView)v).getChildAt(0) : null;
		}
		if(v instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
			{
				View found = photoItem(((ViewGroup)v).getChildAt(i));
				if(found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The oldest face shaping page (my.Melraro.LiquefyPage; its initUI makes no views, so it is not
	 * shown): its view's output (the photo read at output size by Tools.makeBitmap, the recorded
	 * edits replayed) goes to the page, which saves it and opens the share page with the file.
	 */
	@Test
	public void theLiquefyPagesOutputIsSavedAndOpensTheSharePage() throws Exception
	{
		String photo = writePhoto("l.jpg", 90, 60);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		// The face data is set for this photo before the page is made.
		FaceDataV2.CheckFace(main, BitmapFactory.decodeFile(photo));
		LiquefyPage page = new LiquefyPage(main);

		// The view is built directly with the page's private queue, read by reflection, since the
		// page makes no views of its own.
		LiquefyView view = new LiquefyView(main, page, (Queue)CameraPageTest.field(page, "queue"), 64, 0, 300, 400, 1f, 1f);
		// The photo is read within 1024 pixels on each side, so the 90 x 60 photo comes out at its
		// own size.
		view.OutputBmp(Tools.makeBitmap(photo, 1024, 1024, 1024, 1, 0, 0));
		EditToolsTest.waitFor(() -> main.getTopPage() instanceof SharePage);

		ArrayList<String> texts = new ArrayList<>();
		StartTest.describe(main.getTopPage(), texts);
		String saved = null;
		for(String t : texts)
		{
			// The last text holding "Saved to " gives the path, minus its final character.
			saved = t.contains("Saved to ") ? t.substring(t.indexOf("Saved to ") + 9, t.length() - 1) : saved;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Reads only the saved file's size, not its pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved, o);
		// Saved at the photo's own 90 x 60.
		assertEquals(saved, 90, o.outWidth);
		assertEquals(60, o.outHeight);
	}

	@Test
	public void theLiquefyPageWithItsPhotoGoneHidesTheWaitAndSaysSo() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		LiquefyPage page = new LiquefyPage(main);
		android.app.Dialog wait = (android.app.Dialog)CameraPageTest.field(page, "m_loading");
		// Its pic path lies in the temporary folder but no file is ever written there.
		RotationImg gone = new RotationImg();
		gone.pic = new File(dir.getRoot(), "gone.jpg").getPath();
		page.SetImage(new RotationImg[]{gone}, 0, 0, false);
		// The loading dialog must close even though the photo fails to load.
		EditToolsTest.waitFor(() -> !wait.isShowing());
		assertTrue(!wait.isShowing());
		// The toast's text is compared exactly as the page shows it.
		assertEquals("载入图片失败，请返回美化界面后尝试重新进入", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	String writePhoto(String name, int w, int h) throws Exception
	{
		File f = dir.newFile(name);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Flat (200, 120, 40), saved as JPEG at quality 90, so decoded pixels may drift slightly;
		// tests on these photos check sizes, steps and identity, not exact colours.
		b.eraseColor(Color.rgb(200, 120, 40));
		try(FileOutputStream out = new FileOutputStream(f))
		{
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f.getPath();
	}

	static Bitmap shownBitmap(View v)
	{
		// The first ImageView in tree order whose drawable is a BitmapDrawable; ImageViews with
		// other drawables are passed over and the search goes on.
		if(v instanceof ImageView && ((ImageView)v).getDrawable() instanceof BitmapDrawable)
		{
			return ((BitmapDrawable)((ImageView)v).getDrawable()).getBitmap();
		}
		if(v instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
			{
				Bitmap b = shownBitmap(((ViewGroup)v).getChildAt(i));
				if(b != null)
				{
					return b;
				}
			}
		}
		return null;
	}

	static View find(View v, String text)
	{
		// contentEquals compares the characters of any CharSequence, so styled text matches too;
		// the first match in tree order is returned, or null.
		if(v instanceof TextView && text.contentEquals(((TextView)v).getText()))
		{
			return v;
		}
		if(v instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
			{
				View found = find(((ViewGroup)v).getChildAt(i), text);
				if(found != null)
				{
					return found;
				}
			}
		}
		return null;
	}
}
