/*
 * Runs three campaign pages end to end with native graphics. AD63 and AD64 are opened through
 * SiteLauncher with a fresh 600 by 800 photo, and AD42 is popped up over the home page. Each ends
 * on a SharePage whose saved image is checked pixel by pixel. A MaterialServer serves the
 * materials through a system property and AppInfo.s_serverRoot. Teardown waits for resource tasks,
 * stops the server, clears both settings, and resets ActConfigure's private s_actInfo to null.
 * Page state is read by field name through CampaignPagesTest.field, so renaming those fields
 * breaks these tests.
 */
package my.zaldeZo;

import static my.zaldeZo.CampaignPagesTest.field;
import static my.zaldeZo.CampaignPagesTest.photo;
import static my.zaldeZo.CampaignPagesTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.Business.ActConfigure;
import cn.garmevio.Business.ActInfo;
import cn.garmevio.ad42.AD42Page;
import cn.garmevio.ad63.AD63Page;
import cn.garmevio.ad63.site.AD63PageSite;
import cn.garmevio.ad64.AD64Page;
import cn.garmevio.ad64.site.AD64PageSite;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.share.SharePage;
import cn.garmevio.view.BaseView;
import stubs.materials.MaterialServer;

/**
 * The campaigns AD42, AD63 and AD64: AD63 and AD64 opened at their sites with a photo as the app
 * opens a campaign page, AD42 (a page of the old screens) over the main activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdCampaignPagesTest
{
	MaterialServer materials;

	@Before
	public void setUp() throws Exception
	{
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
	}

	@After
	public void tearDown() throws Exception
	{
		// Waits for the work running under the cn.garmevio.resource. prefix before stopping the
		// server that work reads from.
		StartTasksTest.waitFor("cn.garmevio.resource.");
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		running().set(null, null);
	}

	/** The campaign that the app runs for. */
	static java.lang.reflect.Field running() throws Exception
	{
		// s_actInfo is private and static, so it is reached by reflection. set(null, value) works
		// because a static field ignores the target object.
		java.lang.reflect.Field f = ActConfigure.class.getDeclaredField("s_actInfo");
		f.setAccessible(true);
		return f;
	}

	static PocoCamera open(Class<? extends cn.garmevio.framework.BaseSite> site) throws Exception
	{
		// Launches to the home page, then opens the site with a one-photo imgs array: a fresh 600
		// by 800 photo with both rotation arguments 0. StartTest.play(100) runs before callers
		// read the top page.
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new RotationImg2[]{new RotationImg2(photo(600, 800).getPath(), 0, 0)});
		SiteLauncher.openSite(main, site, params, 0);
		StartTest.play(100);
		return main;
	}

	static void tap(View view, float x, float y)
	{
		// A down and an up at the same point, 50 ms apart, dispatched straight to the view, which
		// the view takes as a tap.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * AD63: the photo takes the campaign's makeup and a lip colour; OK lays nine lip colours on the
	 * choose page, a tap on one shows the photo with it and OK shares that photo.
	 */
	@Test
	public void theLipCampaignSharesThePhotoWithTheColourTappedOnItsChoosePage() throws Exception
	{
		PocoCamera main = open(AD63PageSite.class);
		AD63Page page = (AD63Page)main.getTopPage();
		// The page's work finishes after the calls that start it, so m_uiEnabled is polled before
		// each next step.
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled"));
		RecyclerView list = (RecyclerView)field(page, "m_list");
		assertEquals("the campaign's 18 lip colours", 18, list.getAdapter().getItemCount());
		Object view = field(page, "m_view");
		((View)field(page, "m_okBtn")).performClick();
		// After OK, the test waits both for the nine shapes and for the UI to be enabled again, so
		// the tap below lands on a finished choose page.
		waitUntil(() -> ((ArrayList<?>)field(view, "m_shapes")).size() == 9 && (Boolean)field(page, "m_uiEnabled"));
		ArrayList<?> shapes = (ArrayList<?>)field(view, "m_shapes");
		assertEquals("the choose page shows nine colours", 9, shapes.size());
		RectF tile = new RectF(0, 0, 1, 1);
		BaseView.ImageState fifth = (BaseView.ImageState)shapes.get(4);
		// mapRect overwrites tile with the fifth shape's bitmap bounds mapped through its matrix,
		// so tile's centre is where that colour shows on the view.
		fifth.matrix.mapRect(tile, new RectF(0, 0, fifth.bitmap.getWidth(), fifth.bitmap.getHeight()));
		tap((View)view, tile.centerX(), tile.centerY());
		// The tap is handled later, so the test waits for the page id to change and the UI to
		// re-enable.
		waitUntil(() -> page.getCurPage() == 0x123125 && (Boolean)field(page, "m_uiEnabled"));
		assertEquals("the tapped colour shows alone", 0x123125, page.getCurPage());
		((View)field(page, "m_okBtn")).performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		// The share page's imgPath names the saved file, and a width of 600, the input photo's
		// width, shows the whole photo was kept.
		Bitmap out = BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		assertEquals("the whole photo is shared", 600, out.getWidth());
		assertTrue("the lips take the colour", lips(out) > 1000);
	}

	/**
	 * AD63's choose page: back goes to the photo with its colours; OK there shares the nine on their
	 * background.
	 */
	@Test
	public void theLipCampaignsChoosePageGoesBackToItsColoursAndSharesTheNine() throws Exception
	{
		PocoCamera main = open(AD63PageSite.class);
		AD63Page page = (AD63Page)main.getTopPage();
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled"));
		Object view = field(page, "m_view");
		View ok = (View)field(page, "m_okBtn");
		ok.performClick();
		waitUntil(() -> ((ArrayList<?>)field(view, "m_shapes")).size() == 9 && (Boolean)field(page, "m_uiEnabled"));
		// onBack from the choose page returns to the colours with the list visible. OK then has to
		// build the nine again before a second OK shares them.
		page.onBack();
		assertEquals("back to the colours", 0x123123, page.getCurPage());
		assertEquals(View.VISIBLE, ((View)field(page, "m_list")).getVisibility());
		ok.performClick();
		waitUntil(() -> ((ArrayList<?>)field(view, "m_shapes")).size() == 9 && (Boolean)field(page, "m_uiEnabled"));
		ok.performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		Bitmap out = BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		// The nine lie on a background 128 pixels tall. tiles counts pixels whose green differs by
		// over 40 from pixel (0, 0), which is taken as background, so more than 2000 means photos
		// cover it.
		assertEquals("the nine's background", 128, out.getHeight());
		int tiles = 0;
		for(int y = 0; y < out.getHeight(); y++)
		{
			for(int x = 0; x < out.getWidth(); x++)
			{
				if(Math.abs(Color.green(out.getPixel(x, y)) - Color.green(out.getPixel(0, 0))) > 40) tiles++;
			}
		}
		assertTrue("the nine photos lie on it: " + tiles, tiles > 2000);
	}

	/** The pixels of lip colour: far less green than the photo's (200, 120, 60). */
	static int lips(Bitmap bmp)
	{
		int n = 0;
		for(int y = 0; y < bmp.getHeight(); y++)
		{
			for(int x = 0; x < bmp.getWidth(); x++)
			{
				// A threshold of 100 sits below the photo's green, so only recoloured pixels
				// count. Every pixel is read, which is 480000 reads for a 600 by 800 image.
				if(Color.green(bmp.getPixel(x, y)) < 100) n++;
			}
		}
		return n;
	}

	/**
	 * AD64: OK asks for a look until one is picked; a look made up on the photo is what OK saves for
	 * the share page.
	 */
	@Test
	public void theMakeupCampaignSharesThePhotoInThePickedLook() throws Exception
	{
		PocoCamera main = open(AD64PageSite.class);
		AD64Page page = (AD64Page)main.getTopPage();
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled"));
		View ok = (View)field(page, "m_okBtn");
		// OK with no look picked only toasts after play(100) and leaves the page below SharePage.
		ok.performClick();
		StartTest.play(100);
		assertEquals("no look yet", "请先选择一个妆容", ShadowToast.getTextOfLatestToast());
		assertFalse(main.getTopPage() instanceof SharePage);
		((View[])field(page, "m_effectBtns"))[1].performClick();
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled"));
		ok.performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		assertTrue("the look's lips are on the photo", lips(out) > 1000);
	}

	/**
	 * AD42 (the running campaign "miaocuijiao_201508"): its first picture is mixed over the photo;
	 * another one picked from its list replaces it in the mix, OK goes to the filters, OK to the
	 * brush, where OK asks for a stroke first; once one is drawn OK shares the mix.
	 */
	@Test
	public void theMixCampaignSharesThePhotoMixedWithThePicturePickedFromItsList() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		ActInfo act = new ActInfo();
		act.channel = AD42Page.HELP_STRING;
		// A campaign whose channel is AD42Page.HELP_STRING is put into the private field before
		// the page is built. Teardown sets it back to null.
		running().set(null, act);
		AD42Page page = new AD42Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImage(new RotationImg[]{img});
		StartTest.play(100);
		Bitmap out = (Bitmap)field(page, "m_outBmp");
		// The centre of the mix with the first picture is kept to compare against after the
		// switch.
		int first = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
		((View)field(page, "m_imgA")).performClick();
		// The pictures sit three levels down inside m_listView, one child per picture, so 5
		// children means five pictures.
		ViewGroup list = (ViewGroup)((ViewGroup)((ViewGroup)field(page, "m_listView")).getChildAt(0)).getChildAt(0);
		assertEquals("the campaign's five pictures", 5, list.getChildCount());
		list.getChildAt(2).performClick();
		out = (Bitmap)field(page, "m_outBmp");
		int third = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
		// The third picture sits at index 2, and the check needs the centre's blue to drop by more
		// than 60 from the first mix.
		assertTrue("the yellow picture mixed in, not the blue: " + Integer.toHexString(third), Color.blue(third) < Color.blue(first) - 60);
		// The stroke's event times below are offsets of 200 to 300 ms from this time.
		long t = SystemClock.uptimeMillis();
		View ok = (View)field(page, "m_okBtn");
		ok.performClick();
		ok.performClick();
		View brush = (View)field(page, "m_brushView");
		StartTest.play(100);
		ok.performClick();
		// Without a stroke, OK shows an alert instead of sharing.
		assertEquals("no stroke yet", "请选择使用星光魔法效果", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(main.getTopPage() instanceof SharePage);
		// A down at (100, 100), a move to (300, 300) and an up there make one stroke on the brush
		// view.
		brush.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, 100, 100, 0));
		brush.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_MOVE, 300, 300, 0));
		brush.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 300, 300, 0));
		ok.performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap shared = BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		int centre = shared.getPixel(shared.getWidth() / 2, shared.getHeight() / 2);
		// The summed red and blue difference between the shared centre and the picked mix must
		// stay under 16, so the saved image is that mix.
		assertTrue("the mix is shared: " + Integer.toHexString(centre), Math.abs(Color.red(centre) - Color.red(third)) + Math.abs(Color.blue(centre) - Color.blue(third)) < 16);
	}

	/**
	 * AD42: the brush box that the page builds shows its own button at its top, which closes it.
	 */
	@Test
	public void theMixCampaignsBrushBoxShowsItsCloseButton() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		ActInfo act = new ActInfo();
		act.channel = AD42Page.HELP_STRING;
		running().set(null, act);
		AD42Page page = new AD42Page(main);
		main.popupPage(page);
		// m_brushBoxCtrl is read right after popupPage with no image set, so the page builds the
		// box while it is being created.
		ViewGroup box = (ViewGroup)field(page, "m_brushBoxCtrl");
		assertEquals("the box's button shows", View.VISIBLE, box.getChildAt(0).getVisibility());
	}
}
