/*
 * Runs AdvBannerViewPager against a local AdServer whose address is passed in a system property.
 * ShareAdMaster keeps one instance per process, so it is reset before and after each test; that
 * way the loader is built with the current server. The banner loads the share ad in the
 * background, and the test pumps the main looper until adList is set. It then taps the item and
 * records which ClickListener method the link reached.
 */
package cn.garmevio.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.garmevio.ad2.ShareAdMaster;
import cn.garmevio.command.ClickHandler;
import cn.garmevio.flags.AppInfo;
import stubs.ad.AdServer;

/** The share screens' ad banner on the ad server's share ads. */
@RunWith(RobolectricTestRunner.class)
public class AdvBannerViewPagerTest
{
	AdServer ads;

	@Before
	public void server() throws Exception
	{
		// A new server for each test, with its address put into the property the ad code reads.
		ads = new AdServer();
		System.setProperty(AppInfo.AD_SERVER_SETTING, ads.address());
		resetShareAds();
	}

	@After
	public void stop() throws Exception
	{
		ads.stop();
		System.clearProperty(AppInfo.AD_SERVER_SETTING);
		// Reset after the property is cleared, so no later test reuses a loader that holds this
		// server.
		resetShareAds();
	}

	/** The share ads' loader is one per process, made with the ad server of its time. */
	private static void resetShareAds() throws Exception
	{
		Field instance = ShareAdMaster.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void theBannerShowsTheShareAdAndATapOpensItsLink() throws Exception
	{
		JSONObject data = new JSONObject().put("adm", new JSONArray()).put("click", "garmevio://open=1")
				.put("cover", "").put("title", "Summer sale").put("desc", "");
		ads.add(new JSONObject().put("id", "ad1").put("pos", "share").put("type", "img")
				.put("begin_time", 0).put("end_time", 4102444800L).put("data", data));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> opened = new ArrayList<>();
		ClickHandler.ClickListener links = (ClickHandler.ClickListener)Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[]{ClickHandler.ClickListener.class}, (proxy, method, args) -> {
					opened.add(method.getName() + Arrays.deepToString(Arrays.copyOfRange(args, 1, args.length)));
					return null;
				});
		AdvBannerViewPager banner = new AdvBannerViewPager(activity, links, 50002);
		activity.setContentView(banner);
		// At most 300 rounds of a 10 ms sleep and a looper idle, about three seconds, waiting for
		// the background load to post adList.
		for(int i = 0; i < 300 && banner.adList == null; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("the banner asked for the share ads: " + ads.asked, banner.loaded && banner.adList != null);
		// The single ad with pos share yields one banner item.
		assertEquals(1, banner.items.size());

		banner.items.get(0).performClick();
		assertEquals("[onOpenPage[[open=1]]]", opened.toString());
		banner.release();
	}
}
