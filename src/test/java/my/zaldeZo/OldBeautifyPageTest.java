/*
 * Robolectric tests on the older beautify page and its sites. They cover the acne and hand-slim
 * tools on drawn photos, saving to the share page, the photo picker's handoff, a missing file, the
 * makeup sets' download entry, and an outside app's capture request. The open helper starts the
 * page on a JPEG, waits until its UI is enabled, selects the face tools' list, and clicks the
 * named tools. drag sends a touch path in view-relative coordinates and waits for the page's wait
 * dialog to close. The until helper does all waiting by polling with a 30-second limit.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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

import cn.garmevio.beautify.BeautifyPage;
import cn.garmevio.beautify.BeautifyView2;
import cn.garmevio.beautify.site.BeautifyPageSite3;
import cn.garmevio.MaterialMgr2.DownloadMorePage;
import cn.garmevio.PhotoPicker.site.PhotoPickerPageSite13;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.resource.ResType;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.share.SharePage;

/**
 * The older beautify page, opened by its site with a photo: the acne tool covers the spot that is
 * tapped, and OK saves the picture and opens the share page with the saved file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldBeautifyPageTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Polls done, running 20 ms of looper time and sleeping 5 ms real time per round; once 30 s of
	 * wall time pass, it fails with what as the message.
	 */
	static void until(PocoCamera main, String what, java.util.concurrent.Callable<Boolean> done) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		while(!done.call())
		{
			assertTrue(what, System.currentTimeMillis() < end);
			StartTest.play(20);
			Thread.sleep(5);
		}
	}

	/**
	 * Reads a private field declared on BeautifyView, the class where the view's tween field is
	 * found.
	 */
	static Object vf(Object o, String n) throws Exception { java.lang.reflect.Field f = cn.garmevio.beautify.BeautifyView.class.getDeclaredField(n); f.setAccessible(true); return f.get(o); }

	/** The page opened by its site on the photo, its face tools' list shown and the tool of this name picked. */
	BeautifyPage open(final PocoCamera main, Bitmap photo, String... tool) throws Exception
	{
		// The photo is written as a JPEG because the site opens a file path and not a bitmap.
		File f = dir.newFile();
		try(FileOutputStream out = new FileOutputStream(f))
		{
			photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new RotationImg2[]{new RotationImg2(f.getPath(), 0, 0)});
		SiteLauncher.openSite(main, BeautifyPageSite3.class, params, 0);
		// m_uiEnabled is true only once the photo is loaded; clicks before that would be ignored.
		until(main, "the page opens and loads the photo", () -> main.getTopPage() instanceof BeautifyPage && (Boolean)CameraPageTest.field(main.getTopPage(), "m_uiEnabled"));
		BeautifyPage page = (BeautifyPage)main.getTopPage();
		// Selects the face tools' list (index 2, first entry), whose tools are then found by name.
		page.setSelect(2, 0);
		for(String name : tool)
		{
			// Each name is clicked in order, so a sub-tool can be reached through its parent.
			StartTest.play(300);
			StartTest.findText(page, name).performClick();
		}
		final BeautifyView2 view = (BeautifyView2)CameraPageTest.field(page, "m_view");
		final Canvas frame = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		// Drawing the view each round advances its tween; touches during the zoom would land at
		// the wrong place.
		until(main, "the view's zoom ends", () -> { view.draw(frame); return ((cn.garmevio.easing.Tweener)vf(view, "tween")).isFinished(); });
		return page;
	}

	/** The fingers' path on the page's face view, then the page's pass over the picture. */
	static Bitmap drag(PocoCamera main, final BeautifyPage page, float... xy) throws Exception
	{
		BeautifyView2 view = (BeautifyView2)CameraPageTest.field(page, "m_view");
		long t = SystemClock.uptimeMillis();
		for(int i = 0; i < xy.length; i += 2)
		{
			// Pairs of xy are fractions of the view's size. The first pair is DOWN, the last is
			// UP, and any between are MOVE, each pair 40 ms after the last (i steps by 2, times
			// 20). A single pair sends only a DOWN.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, xy[i] * view.getWidth(), xy[i + 1] * view.getHeight(), 0));
		}
		until(main, "the page's pass ends", () -> !((android.app.Dialog)CameraPageTest.field(page, "m_waitDlg")).isShowing());
		// The page's current bitmap after the pass, not a copy.
		return view.m_img.m_bmp;
	}

	@Test
	public void theAcneToolCoversTheTappedSpotAndOkSavesToTheSharePage() throws Exception
	{
		// A dark 4-px dot at the centre of a 300×400 skin-coloured photo stands for the spot.
		Bitmap b = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(220, 170, 140));
		Paint p = new Paint();
		p.setColor(Color.rgb(60, 20, 20));
		new Canvas(b).drawCircle(150, 200, 4, p);
		final PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		BeautifyPage page = open(main, b, "祛痘");

		// Down and up at the same centre point make a tap, which the acne tool takes as one spot.
		Bitmap shown = drag(main, page, 0.5f, 0.5f, 0.5f, 0.5f);
		assertEquals(1, BeautifyPage.s_acneDatas.size());
		// Red above 150 means the dark dot (red 60) was replaced by skin tone (red 220).
		assertTrue("the spot is covered", Color.red(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) > 150);

		((View)CameraPageTest.field(page, "m_okBtn")).performClick();
		until(main, "the share page opens", () -> main.getTopPage() instanceof SharePage);
		ArrayList<String> texts = new ArrayList<>();
		StartTest.describe(main.getTopPage(), texts);
		String saved = null;
		for(String s : texts)
		{
			int i = s.indexOf("Saved to ");
			if(i >= 0) saved = s.substring(i + 9, s.length() - 1);
		}
		assertNotNull(texts.toString(), saved);
		Bitmap out = BitmapFactory.decodeFile(saved);
		// 300 / 400 = 0.75; the saved file keeps the photo's aspect within 0.01.
		assertEquals(3f / 4f, out.getWidth() / (float)out.getHeight(), 0.01f);
		int spot = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
		assertTrue(Integer.toHexString(spot), Color.red(spot) > 150);
	}

	/**
	 * The photo pick of a makeup material hands the picked photo to the beautify page's site 5 with
	 * the pick's own open params; the page's close, with nothing changed, goes to the home.
	 */
	@Test
	public void thePhotoPicksBeautifySiteOpensThePageOnThePhotoAndCloseGoesHome() throws Exception
	{
		Bitmap b = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(220, 170, 140));
		File f = dir.newFile("pick.jpg");
		try(FileOutputStream out = new FileOutputStream(f))
		{
			b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		final PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		// The picker site is built directly; its in-params become the params the beautify page is
		// opened with.
		PhotoPickerPageSite13 pick = new PhotoPickerPageSite13();
		pick.m_inParams.put("layout_mode", 1);
		HashMap<String, Object> picked = new HashMap<>();
		picked.put("imgs", new String[]{f.getPath()});
		pick.OnSelPhoto(picked);
		until(main, "the page opens and loads the photo", () -> main.getTopPage() instanceof BeautifyPage && (Boolean)CameraPageTest.field(main.getTopPage(), "m_uiEnabled"));
		BeautifyPage page = (BeautifyPage)main.getTopPage();
		// The layout_mode put on the picker arrives on the page as m_layoutMode.
		assertEquals(1, CameraPageTest.field(page, "m_layoutMode"));
		Bitmap shown = ((BeautifyView2)CameraPageTest.field(page, "m_view")).m_img.m_bmp;
		assertEquals(3f / 4f, shown.getWidth() / (float)shown.getHeight(), 0.01f);

		// With no edit made, back leaves the page straight for the home.
		page.onBack();
		until(main, "the home opens", () -> main.getTopPage() instanceof Home4Page);
	}

	/** A photo whose file is gone: the page goes back to the home instead of failing. */
	@Test
	public void aPhotoWhoseFileIsGoneGoesBackToTheHome() throws Exception
	{
		final PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		// The path names a file that was never created in the folder.
		params.put("imgs", new RotationImg2[]{new RotationImg2(new File(dir.getRoot(), "gone.jpg").getPath(), 0, 0)});
		SiteLauncher.openSite(main, BeautifyPageSite3.class, params, 0);
		until(main, "the home opens", () -> main.getTopPage() instanceof Home4Page);
	}

	/** The makeup sets' list starts with its download entry, whose tap opens the material store's makeup sets. */
	@Test
	public void theMakeupSetsDownloadEntryOpensTheMaterialStore() throws Exception
	{
		Bitmap b = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(220, 170, 140));
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		BeautifyPage page = open(main, b);
		// Index 3 selects the makeup sets' list, whose first entry sits at its left edge.
		page.setSelect(3, 0);
		StartTest.play(300);
		View list = ((cn.garmevio.tsv100.FastHSV100)CameraPageTest.field(page, "m_asetList")).m_view;
		long t = SystemClock.uptimeMillis();
		// A tap at (5, 5) hits the list's first entry.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		StartTest.play(500);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof DownloadMorePage);
		// The store opens filtered to makeup groups.
		assertEquals(ResType.MAKEUP_GROUP, CameraPageTest.field(main.getTopPage(), "resType"));
	}

	/** The hand slim tool pushes the picture along the finger: the dark half is pushed over the edge. */
	@Test
	public void theSlimDragPushesThePictureAlongTheFinger() throws Exception
	{
		// Black left half (x < 150) on white; the drag starts inside the black half and ends in
		// the white half.
		Bitmap b = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		Paint p = new Paint();
		p.setColor(Color.BLACK);
		new Canvas(b).drawRect(0, 0, 150, 400, p);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		BeautifyPage page = open(main, b, "瘦身", "手动瘦身");

		// Three pairs, 0.45 to 0.5 to 0.55 of the width at mid-height: DOWN, MOVE and UP.
		Bitmap shown = drag(main, page, 0.45f, 0.5f, 0.5f, 0.5f, 0.55f, 0.5f);
		assertEquals(1, BeautifyPage.s_slimDatas.size());
		// 5 px right of the centre was white; red below 100 means the dark half was pushed over
		// it.
		assertTrue("the edge moved right", Color.red(shown.getPixel(shown.getWidth() / 2 + 5, shown.getHeight() / 2)) < 100);
		// At y = 10, far above the finger, the same column stays white.
		assertTrue("away from the finger it stays", Color.red(shown.getPixel(shown.getWidth() / 2 + 5, 10)) > 200);
	}

	/** Started by another app for a picture, the save of site 100 writes the picture into the file that app named and closes. */
	@Test
	public void anOutsideCallersSaveGoesIntoItsFileAndTheAppCloses() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		File out = dir.newFile("out.jpg");
		// The capture intent with EXTRA_OUTPUT is what makes the save write into that file.
		main.setIntent(new android.content.Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE).putExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri.fromFile(out)));
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
		// Site 100's OnSave is called directly with a 30×40 bitmap under "img".
		new cn.garmevio.beautify.site.BeautifyPageSite100().OnSave(params);
		// The decoded file keeps the bitmap's width of 30.
		assertEquals(30, BitmapFactory.decodeFile(out.getPath()).getWidth());
		assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(main).getResultCode());
		assertTrue(main.isFinishing());
	}
}
