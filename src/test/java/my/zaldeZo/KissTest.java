/*
 * Tests for the LightApp02 kiss page. Each test writes a gray 300x400 PNG into a temporary folder
 * and opens the page through its site with that photo and a BusinessRes. It waits until the page's
 * m_uiEnabled flag is set, then sends a two-finger tap to the centre of the page's view. The first
 * test shares to Weibo and checks the text and pixels of the sent picture, then the message shown
 * after a failed result. The second cancels the more-share list and checks that back still leaves
 * the page.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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

import cn.garmevio.LightApp02.LightApp02Page;
import cn.garmevio.LightApp02.site.LightApp02PageSite;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.resource.BusinessRes;
import cn.garmevio.setting.SettingManager;

import com.sina.weibo.sdk.share.WbShareHandler;

/** The kiss light app (LightApp02), opened by its site with a picked photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KissTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Reads the page's private m_uiEnabled flag by reflection, which is why this and its caller
	 * throw Exception.
	 */
	private static boolean uiEnabled(LightApp02Page page) throws Exception
	{
		return (Boolean)CameraPageTest.field(page, "m_uiEnabled");
	}

	private static void waitUi(LightApp02Page page) throws Exception
	{
		// Polls for up to 1500 rounds of a 20 ms sleep and 20 ms of looper time, then asserts, so
		// a page that never enables its UI fails here.
		for(int i = 0; i < 1500 && !uiEnabled(page); i++)
		{
			Thread.sleep(20);
			StartTest.play(20);
		}
		assertTrue(uiEnabled(page));
	}

	/**
	 * The floats are x,y pairs, one pair per pointer, with pointer ids 0 to n-1. For example, four
	 * floats give two pointers; with an odd count the last value is dropped by the integer
	 * division. Both event times are the current uptime, and the remaining fields are zero or 1.
	 */
	private static MotionEvent touch(int action, float... xy)
	{
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for(int i = 0; i < n; i++)
		{
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Two fingers on the photo leave a kiss there under the time; Weibo sends the picture with the
	 * campaign's text, and a failed answer offers to try again.
	 */
	@Test
	public void twoFingersKissThePhotoAndWeiboSendsItWithTheText() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xff808080);
		File f = tmp.newFile("photo.png");
		try(FileOutputStream os = new FileOutputStream(f))
		{
			bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		BusinessRes business = new BusinessRes();
		business.m_shareDefText = "a kiss for you";
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", new RotationImg2[]{new RotationImg2(f.getAbsolutePath(), 0, 0)});
		params.put("business", business);
		MyFramework.SITE_Open(main, LightApp02PageSite.class, params, 0);
		StartTest.play(100);
		LightApp02Page page = (LightApp02Page)main.getTopPage();
		waitUi(page);

		View view = (View)CameraPageTest.field(page, "m_view");
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx - 30, cy));
		// The pointer index 1 is shifted into the action, so this event means the second finger,
		// 60 px to the right of the first, goes down. The up events mirror this order.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 30, cy, cx + 30, cy));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 30, cy, cx + 30, cy));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cx - 30, cy));
		// Waits for the watermark to finish before sharing, but unlike waitUi it asserts nothing
		// on timeout.
		for(int i = 0; i < 1500 && !(Boolean)CameraPageTest.field(page, "setWaterMarkFinish"); i++)
		{
			Thread.sleep(20);
			StartTest.play(20);
		}

		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		weibo.versionCode = 500;
		// The package manager now reports a package named com.sina.weibo, and the access token set
		// next lets the share go ahead.
		shadowOf(main.getPackageManager()).installPackage(weibo);
		SettingManager.getInstance(main).setWeiboAccessToken("token");
		((View)CameraPageTest.field(page, "sinaWeibo")).performClick();
		AlertDialog say = ShadowAlertDialog.getLatestAlertDialog();
		// The test answers the dialog opened by the Weibo button with its negative button, after
		// which the message is sent.
		say.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		StartTest.play(50);

		assertEquals("a kiss for you", WbShareHandler.lastMessage.textObject.text);
		Bitmap out = BitmapFactory.decodeFile(WbShareHandler.lastMessage.imageObject.imagePath);
		int red = 0, white = 0;
		// Every second pixel is sampled. The gray 0x80 fill has red and green of 128, so it counts
		// neither as red (red above 150, green below 110) nor as white (both above 230).
		for(int y = 0; y < out.getHeight(); y += 2)
		{
			for(int x = 0; x < out.getWidth(); x += 2)
			{
				int c = out.getPixel(x, y);
				if(Color.red(c) > 150 && Color.green(c) < 110)
				{
					red++;
				}
				else if(Color.red(c) > 230 && Color.green(c) > 230 && y > out.getHeight() * 0.8f && x > out.getWidth() / 2)
				{
					white++;
				}
			}
		}
		assertTrue("the kiss is on the picture", red > 50);
		assertTrue("the time is at its bottom right", white > 5);

		// A result with request and result codes 0 and an empty intent makes the page show its
		// share-failure message, which is checked next.
		page.onActivityResult_2(0, 0, new Intent());
		StartTest.play(50);
		assertEquals("分享失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/**
	 * The more-share list dismissed by a touch outside it gives the page its buttons back: back
	 * then leaves the page.
	 */
	@Test
	public void theMoreShareListDismissedLeavesBackWorking() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xff808080);
		File f = tmp.newFile("photo.png");
		try(FileOutputStream os = new FileOutputStream(f))
		{
			bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", new RotationImg2[]{new RotationImg2(f.getAbsolutePath(), 0, 0)});
		// An empty BusinessRes is enough here, because this test does not share.
		params.put("business", new BusinessRes());
		MyFramework.SITE_Open(main, LightApp02PageSite.class, params, 0);
		StartTest.play(100);
		LightApp02Page page = (LightApp02Page)main.getTopPage();
		waitUi(page);
		View view = (View)CameraPageTest.field(page, "m_view");
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx - 30, cy));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 30, cy, cx + 30, cy));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 30, cy, cx + 30, cy));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cx - 30, cy));
		StartTest.play(50);

		((View)CameraPageTest.field(page, "m_moreBtn")).performClick();
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(list.isShowing());
		// cancel() dismisses the list the way an outside touch would, without pressing any of its
		// items.
		list.cancel();
		StartTest.play(50);
		((View)CameraPageTest.field(page, "backBtn")).performClick();
		StartTest.play(300);
		// The back button must replace the page on top, which shows the page took input again
		// after the list was cancelled.
		assertTrue(main.getTopPage() != page);
	}
}
