/*
 * Two Robolectric tests drive the makeup tool inside the beautify page on a flat skin-coloured
 * 240×240 photo that has no face. Each test accepts the no-face dialog and confirms the point
 * editor's points. The first picks an eyeliner, then lowers its strength, and checks pixel colours
 * at the left eye before and after OK. The second seeds a makeup-combo recommendation cache and
 * checks that its item opens an unlock panel. setUp and tearDown point the app at a local stub
 * material server and reset the static face-track cache so tests do not share state.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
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

import cn.garmevio.beautify4.site.Beautify4Site;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.makeup.MakeupPage;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.makeup.MakeupTypeList;
import cn.garmevio.makeup.MakeupUIHelper;
import cn.garmevio.makeup.makeup_rl.MakeupRLAdapter;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup2.MakeupConfig;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.utils.MediaUtils;
import stubs.materials.MaterialServer;

/**
 * The makeup tool of the beautify page: no face is found on the photo, so the face
 * points are placed first (the point editor's OK keeps them); an eyeliner picked in its list is
 * drawn on the eyes, and OK hands the made-up photo back to the beautify page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeupFlowTest
{
	/**
	 * Fresh folder per test for the JPEG handed to the beautify site.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Local server that serves files from stubs/data/materials; started in setUp and stopped in
	 * tearDown.
	 */
	MaterialServer materials;

	@Before
	public void setUp() throws Exception
	{
		// Both the DownloadMgr system property and AppInfo.s_serverRoot are pointed at this
		// server's base, so every material request stays local.
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		// Cleared here and again in tearDown, along with FaceTrackCache, so no downloader or face
		// result carries over between tests.
		PocoCamera.s_downloader = null;
		FaceTrackCache.reset();
		// As on a phone without it: the statistics' device id service (Baidu asks for it) is not there.
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
	}

	@After
	public void tearDown() throws Exception
	{
		// Background tasks whose names start with the resource package are waited on before the
		// server is stopped, so none are still running against it.
		StartTasksTest.waitFor("cn.garmevio.resource.");
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		PocoCamera.s_downloader = null;
		FaceTrackCache.reset();
	}

	@Test
	public void anEyelinerPickedIsDrawnOnTheEyesAndOkHandsItBack() throws Exception
	{
		// A uniform colour with no features gives no detected face, which forces the dialog path
		// below.
		File f = dir.newFile("m.jpg");
		Bitmap b = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(230, 190, 160));
		try(FileOutputStream out = new FileOutputStream(f))
		{
			b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		// The home must be up before a site can be opened on the main activity.
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		// The site reads its photo from the "imgs" entry as a PhotoInfo array.
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(f.getPath())});
		SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
		StartTest.play(1000);
		View page = main.getTopPage();
		// Kept as the unmade-up reference for every later pixel comparison.
		Bitmap before = BeautifyFlowTest.shownBitmap(page);
		BeautifyFlowTest.openTool(page, R.drawable.beautify4page_caizhuang_btn_out);
		View tool = BeautifyFlowTest.first(page, MakeupPage.class);
		assertNotNull("the makeup tool opens", tool);
		// The tool runs face detection on its worker as soon as it opens; the dialog exists only
		// after that work is done.
		worker();

		// No face: the dialog offers the point editor, whose OK keeps the points.
		AlertDialog noFace = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no face found", noFace);
		// The positive button leads into the point editor rather than closing the tool.
		noFace.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartTest.play(500);
		MakeupUIHelper.ChangePointFr points = (MakeupUIHelper.ChangePointFr)BeautifyFlowTest.first(tool, MakeupUIHelper.ChangePointFr.class);
		assertTrue(points.isShown());
		// rightArrow confirms the points; afterwards the cache reports a face as found, which the
		// next assert checks.
		points.rightArrow.performClick();
		StartTest.play(500);
		assertTrue(FaceTrackCache.faceDetected);

		// The seventh type item (index 6) opens the list whose pick sets eyelinerUp, checked
		// below.
		BeautifyFlowTest.all(tool, MakeupTypeList.MakeupTypeItem.class).get(6).performClick();
		StartTest.play(500);
		RecyclerView list = null;
		// No break: if several lists match, the last shown one with a MakeupRLAdapter is used.
		for(View v : BeautifyFlowTest.all(tool, RecyclerView.class))
		{
			if(((RecyclerView)v).getAdapter() instanceof MakeupRLAdapter && v.isShown()) list = (RecyclerView)v;
		}
		// Child 2 of the visible list is the eyeliner that gets picked; the same child is tapped
		// again later.
		BeautifyFlowTest.tap(list.getChildAt(2));
		StartTest.play(500);
		worker();
		// strengths[0] is the entry for the first face.
		assertTrue(MakeupConfig.peekInstance().strengths[0].eyelinerUp > 0);
		// (91, 118) lies on the left eye: 0.38 × 240 ≈ 91. Green must fall by more than 10 from
		// the photo's.
		int strong = Color.green(shown(tool).getPixel(91, 118));
		assertTrue("the eyeliner is drawn on the left eye", strong < Color.green(before.getPixel(91, 118)) - 10);

		// A tap on the picked eyeliner opens its strength bar; a lower strength draws it lighter.
		BeautifyFlowTest.tap(list.getChildAt(2));
		StartTest.play(1000);
		View bar = BeautifyFlowTest.first(list, MySeekBar.class);
		long now = SystemClock.uptimeMillis();
		// A down and an up at one fifth of the bar's width set a strength well below the first
		// draw's.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 5f, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bar.getWidth() / 5f, 5, 0));
		worker();
		int light = Color.green(shown(tool).getPixel(91, 118));
		// The lighter draw must sit strictly between the first draw and the photo; both values go
		// into the message when it fails.
		assertTrue(light + " " + strong, light > strong && light < Color.green(before.getPixel(91, 118)));

		// The button is found by its visible text, the same string the point editor uses for OK.
		BeautifyFlowTest.find(tool, main.getString(R.string.change_point_ok)).performClick();
		StartTest.play(1000);
		// After OK the tool is removed from the page.
		assertEquals(null, BeautifyFlowTest.first(page, MakeupPage.class));
		Bitmap after = BeautifyFlowTest.shownBitmap(page);
		// The standard face's left eye is at (0.38, 0.5) of the photo: the eyeliner's colour lies
		// on it; the corner stays.
		assertEquals(light, Color.green(after.getPixel(91, 118)));
		// The corner (5, 5) is off the face, so it must match the original exactly.
		assertEquals(before.getPixel(5, 5), after.getPixel(5, 5));
	}

	/**
	 * A look that the material server recommends (theme 1002, not on the device) stands in the
	 * looks list; a tap on it opens its unlock panel with the recommendation's text.
	 */
	@Test
	public void aRecommendedLookTappedShowsItsUnlockPanel() throws Exception
	{
		// Same flat, faceless photo as the first test, so the no-face dialog appears again.
		File f = dir.newFile("r.jpg");
		Bitmap b = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(230, 190, 160));
		try(FileOutputStream out = new FileOutputStream(f))
		{
			b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		// Resource tasks started at launch must end before their cache is overwritten.
		StartTasksTest.waitFor("cn.garmevio.resource.");
		// One recommendation, theme 1002, whose thumbnail URL points at the stub server, is
		// written into the loader's cache file under the material root.
		try(FileOutputStream out = new FileOutputStream(cn.garmevio.resource.MaterialConfig.getInstance().rootDir + "/makeupcombo_cache.xxxx"))
		{
			out.write(("[{\"theme_id\":\"1002\",\"content\":\"Try the Orange look\",\"pic\":\"" + materials.GetBase() + "/theme/theme_1002_thumb.png\"}]").getBytes("UTF-8"));
		}
		// The loader keeps its list in m_resList; nulling it on the singleton makes the next get
		// read the file above.
		java.lang.reflect.Field cached = cn.garmevio.resource.BaseResLoader.class.getDeclaredField("m_resList");
		cached.setAccessible(true);
		cached.set(cn.garmevio.resource.RecommendResLoader.getInstance(), null);
		// The first entry is the recommendation just written.
		cn.garmevio.resource.RecommendRes reco = ((ArrayList<cn.garmevio.resource.RecommendRes>)cn.garmevio.resource.RecommendResLoader.getInstance().get(main, null)).get(0);
		// The item needs its thumbnail, which loads asynchronously from the stub server.
		EditToolsTest.waitFor(() -> reco.m_thumb != null);
		try
		{
			HashMap<String, Object> params = new HashMap<>();
			params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(f.getPath())});
			SiteLauncher.openSite(main, Beautify4Site.class, params, 0);
			StartTest.play(1000);
			View page = main.getTopPage();
			BeautifyFlowTest.openTool(page, R.drawable.beautify4page_caizhuang_btn_out);
			View tool = BeautifyFlowTest.first(page, MakeupPage.class);
			worker();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			StartTest.play(500);
			((MakeupUIHelper.ChangePointFr)BeautifyFlowTest.first(tool, MakeupUIHelper.ChangePointFr.class)).rightArrow.performClick();
			StartTest.play(500);

			// Before the tap, the recommendation's text must not appear anywhere in the tool.
			assertEquals(null, BeautifyFlowTest.find(tool, "Try the Orange look"));
			View item = BeautifyFlowTest.first(tool, cn.garmevio.makeup.makeup1.Makeup1RecomItem.class);
			assertTrue("the recommended look stands in the list", item != null && item.isShown());
			BeautifyFlowTest.tap(item);
			StartTest.play(1000);
			View text = BeautifyFlowTest.find(tool, "Try the Orange look");
			assertTrue("its unlock panel shows", text != null && text.isShown());
		}
		finally
		{
			// The cached list and the cache file are both cleared even on failure, so later tests
			// see no recommendation.
			cached.set(cn.garmevio.resource.RecommendResLoader.getInstance(), null);
			new File(cn.garmevio.resource.MaterialConfig.getInstance().rootDir + "/makeupcombo_cache.xxxx").delete();
		}
	}

	/** The picture that the makeup page shows (its view's). */
	static Bitmap shown(View tool) throws Exception
	{
		// curBitmap is private; reflection reads the bitmap the page currently holds.
		java.lang.reflect.Field f = MakeupPage.class.getDeclaredField("curBitmap");
		f.setAccessible(true);
		return (Bitmap)f.get(tool);
	}

	/** The makeup page's worker (faces, then drawing) finishes and hands its answer over. */
	static void worker() throws Exception
	{
		// 300 ms of looper time lets the page post its job; after the handler's tasks end, 500 ms
		// more delivers the result to the main thread.
		StartTest.play(300);
		StartTasksTest.waitFor("cn.garmevio.makeup.MakeupBitmapHandler");
		StartTest.play(500);
	}
}
