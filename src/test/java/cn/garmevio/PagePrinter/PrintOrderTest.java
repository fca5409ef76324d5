package cn.garmevio.PagePrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.garmevio.PagePrinter.site.PrintShowPageSite;
import cn.garmevio.PagePrinter.site.PrinterPageSite;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;
import my.zaldeZo.R;
import stubs.print.PrintServer;

/** A LOMO print order: the picked photos laid into the print's pages, zipped and uploaded to the print server; its lottery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintOrderTest
{
	public static class HostSite extends BaseActivitySite
	{
		@Override
		public Class<? extends Activity> getActivityClass()
		{
			return HostActivity.class;
		}
	}

	public static class HostActivity extends BaseFrameworkActivity<HostSite>
	{
		@Override
		protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent)
		{
		}
	}

	PrintServer server;

	@Before
	public void setUp() throws Exception
	{
		server = new PrintServer();
		System.setProperty(HttpUploadUtils.SERVER_SETTING, server.address());
	}

	@After
	public void tearDown()
	{
		System.clearProperty(HttpUploadUtils.SERVER_SETTING);
		server.stop();
	}

	static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception
	{
		for(int i = 0; i < 600 && !done.call(); i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	static final int[] colors = {0xffcc3333, 0xff33cc33, 0xff3333cc};

	/** The LOMO print from the entry's route with three picked photos, up to its upload; the order's serial. */
	String orderUploaded(final HostActivity host) throws Exception
	{
		return orderUploaded(host, false);
	}

	/** The LOMO print, or the mini album, from the entry's route with three picked photos, up to its upload. */
	String orderUploaded(final HostActivity host, boolean album) throws Exception
	{
		return orderUploaded(host, album, 1);
	}

	/** The LOMO print (of the given pages), or the mini album, with three picked photos, up to its upload. */
	String orderUploaded(final HostActivity host, boolean album, int pages) throws Exception
	{
		opened(host, album, pages);
		View next = host.findViewById(album ? R.id.printer_order_btn5 : R.id.printer_order_btn2);
		long t = SystemClock.uptimeMillis();
		next.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		next.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		waitFor(() -> host.getTopPage() instanceof PrintWeb2Page);

		// The order page has loaded on the device: its upload starts.
		WebView web = (WebView)findWebView(host.getTopPage());
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		final String serial = server.serial(PrinterNetCore.getUserId(host));
		waitFor(() -> server.order(serial) != null);

		return serial;
	}

	/** The LOMO print (of the given pages), or the mini album, opened from the entry's route with three picked photos; its edit view. */
	GrilView opened(final HostActivity host, boolean album, int pages) throws Exception
	{
		// The native graphics look their Java classes up on the thread that first needs them: the
		// test's own, before the page's threads.
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
		ArrayList<String> picked = new ArrayList<>();
		for(int i = 0; i < colors.length; i++)
		{
			File f = new File(host.getCacheDir(), "photo" + i + ".jpg");
			Bitmap b = Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888);
			b.eraseColor(colors[i]);
			try(FileOutputStream out = new FileOutputStream(f))
			{
				b.compress(Bitmap.CompressFormat.JPEG, 95, out);
			}
			picked.add(f.getPath());
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("sel_photo", false);
		params.put("files2", picked);
		params.put("goods_id", "2");
		// A LOMO order of one page (15 slots); an album of as many pages as photos.
		params.put("max_page", album ? colors.length : pages);
		if(album)
		{
			new PrinterPageSite().OpenMiniAlbumPrinter(host, params);
		}
		else
		{
			new PrinterPageSite().OpenLOMOPrinter(host, params);
		}
		shadowOf(Looper.getMainLooper()).idle();
		final View page = (View)host.getTopPage();
		assertEquals(album ? PrintAlbumPage.class : PhotoLomoPage.class, page.getClass());
		final java.lang.reflect.Field view = page.getClass().getDeclaredField("m_view");
		view.setAccessible(true);
		// The picked photos are read into the order's slots; the first one shows in the edit view.
		waitFor(() -> ((GrilView)view.get(page)).m_img != null);
		return (GrilView)view.get(page);
	}

	@Test
	public void theOrdersPagesAreZippedAndUploadedToThePrintServer() throws Exception
	{
		final HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		String serial = orderUploaded(host);
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.order(serial)));
		ZipEntry entry = zip.getNextEntry();
		assertEquals(serial + "_0.jpg", entry.getName());
		Bitmap page = BitmapFactory.decodeStream(zip);
		assertNotNull(page);
		assertEquals(null, zip.getNextEntry());
		// The page's 15 slots (5 by 3, each photo in its frame's window) take the three photos in
		// turn: red, green, blue, red ...
		int[] at = {page.getPixel(401 + 384, 111 + 450), page.getPixel(1264 + 384, 111 + 450), page.getPixel(2127 + 384, 111 + 450), page.getPixel(2990 + 384, 111 + 450)};
		for(int i = 0; i < at.length; i++)
		{
			int c = colors[i % 3];
			assertEquals("slot " + i, 0, Math.max(Math.abs(((at[i] >> 16) & 0xff) - ((c >> 16) & 0xff)), Math.max(Math.abs(((at[i] >> 8) & 0xff) - ((c >> 8) & 0xff)), Math.abs((at[i] & 0xff) - (c & 0xff)))) / 40);
		}
	}

	@Test
	public void anOrderOfThreePagesLaysTheirSlotsIntoThreePages() throws Exception
	{
		final HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		String serial = orderUploaded(host, false, 3);
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.order(serial)));
		int pages = 0;
		for(ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
		{
			assertEquals(serial + "_" + pages + ".jpg", entry.getName());
			pages++;
		}
		assertEquals(3, pages);
	}

	/** A moved photo, then back and "save draft": the picked photos are kept for the print's next start. */
	void draftSaved(boolean album, int mode) throws Exception
	{
		final HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		PrinterNetCore.clearChoosedImage(mode);
		GrilView edit = opened(host, album, 1);
		long t = SystemClock.uptimeMillis();
		edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		edit.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 140, 130, 0));
		edit.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 140, 130, 0));
		((cn.garmevio.framework.IPage)host.getTopPage()).onBack();
		shadowOf(Looper.getMainLooper()).idle();
		android.app.AlertDialog ask = (android.app.AlertDialog)org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<ImageShow> kept = PrinterNetCore.getChoosedImage(mode);
		assertNotNull(kept);
		assertEquals(new File(host.getCacheDir(), "photo0.jpg").getPath(), kept.get(0).getmPath());
		PrinterNetCore.clearChoosedImage(mode);
	}

	@Test
	public void theLomoPrintsDraftIsSavedOnSaveDraft() throws Exception
	{
		draftSaved(false, 2);
	}

	@Test
	public void theMiniAlbumsDraftIsSavedOnSaveDraft() throws Exception
	{
		draftSaved(true, 3);
	}

	@Test
	public void aMiniAlbumsPagesAreZippedAndUploadedToThePrintServer() throws Exception
	{
		final HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		String serial = orderUploaded(host, true);
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.order(serial)));
		int pages = 0;
		for(ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
		{
			assertEquals(serial + "_" + pages + ".jpg", entry.getName());
			assertNotNull(BitmapFactory.decodeStream(zip));
			pages++;
		}
		// The album's files for its three photos: four pictures.
		assertEquals(4, pages);
	}

	@Test
	public void theOrdersDrawTurnsTheWheelToThePrizeThatTheServerDrew() throws Exception
	{
		final HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		final String serial = orderUploaded(host);
		// The order page's game link: the order's show page opens its lottery.
		new PrintShowPageSite().OpenLottery(host, serial, "key");
		shadowOf(Looper.getMainLooper()).idle();
		final PrintLotteryPage lottery = (PrintLotteryPage)host.getTopPage();
		// The draw is fetched while the page's progress dialog shows (getResultSucess is true before it too).
		final java.lang.reflect.Field fetching = PrintLotteryPage.class.getDeclaredField("mProgressDialog");
		fetching.setAccessible(true);
		final java.lang.reflect.Field fetched = PrintLotteryPage.class.getDeclaredField("getResultSucess");
		fetched.setAccessible(true);
		waitFor(() -> fetching.get(lottery) == null && fetched.getBoolean(lottery));

		java.lang.reflect.Field button = PrintLotteryPage.class.getDeclaredField("mButton");
		button.setAccessible(true);
		((View)button.get(lottery)).performClick();
		java.lang.reflect.Field text = PrintLotteryPage.class.getDeclaredField("mTextView");
		text.setAccessible(true);
		java.lang.reflect.Field wheel = PrintLotteryPage.class.getDeclaredField("wheel");
		wheel.setAccessible(true);
		// The answer reaches the page on its own thread; the wheel then spins for 3 s and rests on the prize
		// that the server drew (the text also shows while the wheel rests before the spin).
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
			Integer prize = server.confirmedPrize(serial);
			return prize != null && ((kankan.wheel.widget.WheelView)wheel.get(lottery)).getCurrentItem() == prize - 1
					&& ((android.widget.TextView)text.get(lottery)).getText().toString().startsWith("恭喜你获得");
		});
	}

	static View findWebView(View v)
	{
		if(v instanceof WebView)
		{
			return v;
		}
		if(v instanceof android.view.ViewGroup)
		{
			for(int i = 0; i < ((android.view.ViewGroup)v).getChildCount(); i++)
			{
				View found = findWebView(((android.view.ViewGroup)v).getChildAt(i));
				if(found != null)
				{
					return found;
				}
			}
		}
		return null;
	}
}
