/*
 * Opens BeautyPhotoPage through CameraSite.openEditor with a solid-colour photo in a framework
 * host that is otherwise empty, then follows the page to its outputs. These are the share panel's
 * platform row and the cached photo a choice writes, and the record and photo sent to the
 * statistics server. Each step runs the main looper until idle, so posted work finishes before the
 * checks run.
 */
package cn.garmevio.lightApp06;

import static org.junit.Assert.assertEquals;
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.garmevio.camera.action.CameraSite;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.share.SimpleSharePage;
import cn.garmevio.statisticlibs.StatUploader;
import org.json.JSONObject;
import stubs.stat.StatServer;

/** The light app's photo page as the camera's editor route opens it (CameraSite.openEditor). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyPhotoPageTest
{
	public static class HostSite extends BaseActivitySite
	{
		@Override
		public Class<? extends Activity> getActivityClass()
		{
			return HostActivity.class;
		}
	}

	/**
	 * restoreSites is empty, so the only page is the one openEditor opens.
	 */
	public static class HostActivity extends BaseFrameworkActivity<HostSite>
	{
		@Override
		protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent)
		{
		}
	}

	static void tap(View v)
	{
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// The up comes 50 ms after the down at the same point. The looper is then idled so the
		// click's posted work runs before the caller goes on.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theShareButtonOffersThePlatformsAndAChoiceSavesThePhoto() throws Exception
	{
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff3366cc);
		HashMap<String, Object> params = new HashMap<>();
		params.put("bmp", photo);
		new CameraSite().openEditor(host, params);
		shadowOf(Looper.getMainLooper()).idle();
		BeautyPhotoPage page = (BeautyPhotoPage)host.getTopPage();

		tap(page.rightPanel);
		// The share panel is added as the page's last child. The second child of the panel's first
		// child holds the row of platform choices.
		SimpleSharePage panel = (SimpleSharePage)page.getChildAt(page.getChildCount() - 1);
		ViewGroup content = (ViewGroup)((ViewGroup)panel.getChildAt(0)).getChildAt(1);
		LinearLayout row = (LinearLayout)content.getChildAt(0);
		List<String> choices = new ArrayList<>();
		for(int i = 0; i < row.getChildCount(); i++)
		{
			choices.add(((TextView)row.getChildAt(i)).getText().toString());
		}
		assertEquals("[wechat, wechat_friends_circle, qq, qzone, sina, facebook, instagram, twitter]", choices.toString());

		// Sina's choice writes the page's photo for the share.
		row.getChildAt(4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.imageCached);
		Bitmap saved = BitmapFactory.decodeFile(page.cachedPicturePath);
		assertEquals(60, saved.getWidth());
		assertEquals(80, saved.getHeight());
		int c = saved.getPixel(30, 40);
		// 0xff3366cc has blue 0xcc and red 0x33, so the saved photo's pixels pass the check of
		// blue above 0xc0 and red below 0x40.
		assertTrue((c & 0xff) > 0xc0 && ((c >> 16) & 0xff) < 0x40);
	}

	@Test
	public void theOpenedPhotoGoesToThePhotoStatisticsWithTheUser() throws Exception
	{
		StatServer server = new StatServer();
		// The uploader and the garmevio.aliyun.oss setting both point at the local StatServer; the
		// finally block clears them and stops the server.
		System.setProperty(StatUploader.SERVER_SETTING, server.address());
		System.setProperty("garmevio.aliyun.oss", server.address());
		try
		{
			HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
			// The record's user_id must carry the user id set here, and the token is set along
			// with it.
			SettingManager.getSettingInfo(host).setUserId("1001");
			SettingManager.getSettingInfo(host).setAccessToken("token");
			Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
			photo.eraseColor(0xffcc3366);
			HashMap<String, Object> params = new HashMap<>();
			params.put("bmp", photo);
			new CameraSite().openEditor(host, params);
			shadowOf(Looper.getMainLooper()).idle();
			// The record arrives without the looper running, so this waits for up to 100 rounds of
			// 50 ms, which is 5 s.
			for(int i = 0; i < 100 && server.records().isEmpty(); i++) Thread.sleep(50);

			JSONObject record = server.records().get(0);
			assertEquals("1001", record.getString("user_id"));
			// media_url names the uploaded file kept by the server, and its bytes decode back to a
			// bitmap.
			Bitmap sent = BitmapFactory.decodeByteArray(server.file(record.getString("media_url")), 0, server.file(record.getString("media_url")).length);
			assertEquals(60, sent.getWidth());
			// 0xffcc3366 has red 0xcc, so the sent photo keeps the colour of the opened one.
			assertTrue(((sent.getPixel(30, 40) >> 16) & 0xff) > 0xc0);
		}
		finally
		{
			System.clearProperty(StatUploader.SERVER_SETTING);
			System.clearProperty("garmevio.aliyun.oss");
			server.stop();
		}
	}
}
