/*
 * One Robolectric test drives the makeup looks page opened by its own site, with no beautify page
 * in between. The test accepts the no-face dialog and leaves the point editor. It then opens the
 * first look group, picks its first look, and finds where that look changed the photo most. A
 * lower strength must change that pixel less, and OK must land on the share page with a saved file
 * still showing the look. Private bitmaps and buttons are read by reflection through field, and
 * worker waits for the page's handler between steps.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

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

import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.makeup.MakeupUIHelper;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.makeup.makeup2.MakeupSPage;
import cn.garmevio.makeup.site.MakeupSSite;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.share.SharePage;
import cn.garmevio.utils.MediaUtils;
import stubs.materials.MaterialServer;

/**
 * The makeup looks page (makeup2.MakeupSPage on MakeupSSite): no face is found, so the
 * standard face's points are checked first; a look picked in its group is drawn on the face, a
 * lower strength draws it lighter, and OK saves the picture and hands it to the share page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeupLooksTest
{
	/**
	 * Holds the JPEG the site opens.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	MaterialServer materials;

	@Before
	public void setUp() throws Exception
	{
		// setUp and tearDown match those of the beautify-page makeup test: local material server,
		// no downloader, and a face cache reset on both sides.
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		PocoCamera.s_downloader = null;
		FaceTrackCache.reset();
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
	}

	@After
	public void tearDown() throws Exception
	{
		// Resource tasks must finish before the stub server stops.
		StartTasksTest.waitFor("cn.garmevio.resource.");
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		PocoCamera.s_downloader = null;
		FaceTrackCache.reset();
	}

	@Test
	public void aLookPickedIsDrawnAtItsStrengthAndOkSharesThePicture() throws Exception
	{
		File f = dir.newFile("m.jpg");
		Bitmap b = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(230, 190, 160));
		// A flat colour has no face, so the no-face dialog is certain.
		try(FileOutputStream out = new FileOutputStream(f))
		{
			b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new PhotoInfo[]{MediaUtils.getPhotoInfo(f.getPath())});
		SiteLauncher.openSite(main, MakeupSSite.class, params, 0);
		// The site opens the page, and the page starts detection at once, so the worker is waited
		// on before the page is checked.
		worker();
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof MakeupSPage);
		View page = main.getTopPage();
		// orgBmp is the page's source picture and serves as the reference for every diff.
		Bitmap before = (Bitmap)field(page, "orgBmp");

		AlertDialog noFace = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no face found", noFace);
		noFace.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartTest.play(500);
		MakeupUIHelper.ChangePointFr points = (MakeupUIHelper.ChangePointFr)BeautifyFlowTest.first(page, MakeupUIHelper.ChangePointFr.class);
		assertTrue(points.isShown());
		// Here the editor is left through topLeftIcon; the looks list is used afterwards.
		points.topLeftIcon.performClick();
		StartTest.play(500);

		// The first group opens, its first look is picked and drawn.
		RecyclerView list = (RecyclerView)BeautifyFlowTest.first(page, RecyclerView.class);
		// Child 0 of the first list item is the group entry that opens it; child 1 is the first
		// look once the group is open.
		ViewGroup group = (ViewGroup)list.getChildAt(0);
		BeautifyFlowTest.tap(group.getChildAt(0));
		StartTest.play(500);
		BeautifyFlowTest.tap(group.getChildAt(1));
		worker();
		// resultBmp is the page's drawn output after the worker ends.
		Bitmap strong = (Bitmap)field(page, "resultBmp");
		assertNotNull("the look is drawn", strong);
		int x = 0, y = 0, most = 0;
		// Every second pixel in both directions, 120 × 120 = 14400 samples, records the largest
		// green change and its place (x, y).
		for(int i = 0; i < 240; i += 2)
		{
			for(int j = 0; j < 240; j += 2)
			{
				int d = Math.abs(Color.green(strong.getPixel(i, j)) - Color.green(before.getPixel(i, j)));
				if(d > most)
				{
					most = d;
					x = i;
					y = j;
				}
			}
		}
		// A change of more than 10 in green counts as drawn.
		assertTrue("the look lies on the face", most > 10);
		// The corner (2, 2) is off the face and must stay identical.
		assertEquals(before.getPixel(2, 2), strong.getPixel(2, 2));

		// A tap on the picked look opens its strength bar; a lower strength draws it lighter.
		BeautifyFlowTest.tap(group.getChildAt(1));
		StartTest.play(1000);
		View bar = BeautifyFlowTest.first(list, MySeekBar.class);
		long now = SystemClock.uptimeMillis();
		// One fifth along the bar is a lower strength than the one used for the first draw.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 5f, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bar.getWidth() / 5f, 5, 0));
		worker();
		Bitmap light = (Bitmap)field(page, "resultBmp");
		int lighter = Math.abs(Color.green(light.getPixel(x, y)) - Color.green(before.getPixel(x, y)));
		// Compared at the spot found above, the lighter draw must differ less from the photo than
		// the first draw.
		assertTrue(lighter + " " + most, lighter < most);

		((View)field(page, "saveBtn")).performClick();
		worker();
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof SharePage);
		// The share site's "img" param holds the path of the file the save wrote.
		String saved = (String)main.findSite(cn.garmevio.share.site.ImageProcessor.class).params.get("img");
		Bitmap shared = BitmapFactory.decodeFile(saved);
		// The saved file must still differ from the photo at that spot, by more than 3 in green.
		assertTrue(Math.abs(Color.green(shared.getPixel(x, y)) - Color.green(before.getPixel(x, y))) > 3);
	}

	static Object field(Object o, String name) throws Exception
	{
		// Fields are always looked up on MakeupSPage, so o must be that page.
		java.lang.reflect.Field f = MakeupSPage.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void worker() throws Exception
	{
		StartTest.play(300);
		// Same waiting scheme as for the makeup tool, on this page's own handler tasks.
		StartTasksTest.waitFor("cn.garmevio.makeup.makeup2.MakeupSPageHandler");
		StartTest.play(500);
	}
}
