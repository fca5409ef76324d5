/*
 * Serves the entry list from a local HttpServer on a free port, points EntryDataManager at it
 * through a system property, and opens CampaignCenterSite inside a bare framework host. The
 * handler answers queries containing "type=5" with one list and all others with another. The
 * page's adapter is polled until the expected count appears, then the list is laid out at 720×1280
 * and its TextView texts are collected in view order. One test taps a row and checks the page
 * opened on top; the other pulls down from a row and expects a second fetch. Each test clears the
 * property and stops the server in finally.
 */
package cn.garmevio.campaignCenter.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.garmevio.entry.manager.EntryDataManager;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.site.campaign.CampaignCenterSite;

/** The campaign centre lists the entry service's campaigns; one tapped opens its page. */
@RunWith(RobolectricTestRunner.class)
public class CampaignCenterPageTest
{
	/**
	 * Gives BaseFrameworkActivity a site type whose activity class is HostActivity.
	 */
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
		/**
		 * Left empty so the host starts with no site; each test opens CampaignCenterSite itself
		 * through SiteLauncher.
		 */
		@Override
		protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent)
		{
		}
	}

	/**
	 * Depth-first walk that appends each TextView's text in child order; ViewGroups are searched,
	 * and other views are skipped.
	 */
	static void texts(View v, List<String> out)
	{
		if(v instanceof TextView)
		{
			out.add(((TextView)v).getText().toString());
		}
		else if(v instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
			{
				texts(((ViewGroup)v).getChildAt(i), out);
			}
		}
	}

	@Test
	public void theCampaignsAreListedAndOneTappedOpensItsPage() throws Exception
	{
		// Port 0 lets the system pick a free port, and backlog 0 takes the default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/entry/list", ex -> {
			boolean top = ex.getRequestURI().getQuery().contains("type=5");
			// The "type=5" list holds "Summer looks"; the other holds "Selfie week", the only one
			// with an openUrl, and "Red lips".
			byte[] b = (top ? "{\"list\":[{\"id\":\"1\",\"title\":\"Summer looks\"}]}"
					: "{\"list\":[{\"id\":\"2\",\"title\":\"Selfie week\",\"openUrl\":\"http://127.0.0.1:1/week\"},{\"id\":\"3\",\"title\":\"Red lips\"}]}").getBytes("UTF-8");
			// The content length is sent first as b.length, then the body is written and the
			// exchange closed.
			ex.sendResponseHeaders(200, b.length); ex.getResponseBody().write(b); ex.close(); });
		server.start();
		System.setProperty(EntryDataManager.ENTRY_SERVER_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
		try
		{
			HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
			SiteLauncher.openSite(host, CampaignCenterSite.class, null, 0);
			CampaignCenterPage page = (CampaignCenterPage)host.getTopPage();
			// Up to 200 tries 10 ms apart, about 2 s in all. The main looper is drained each time
			// so that results posted from the loading thread reach the adapter; the loop stops
			// early at 3 items, and the assertions below report any shortfall.
			for(int i = 0; i < 200 && page.campaignAdapter.getItemCount() < 3; i++)
			{
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// A measure and layout at 720×1280 gives the list child views to read and click.
			page.listView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			page.listView.layout(0, 0, 720, 1280);
			List<String> shown = new ArrayList<>();
			texts(page.listView, shown);
			// The "type=5" entry comes first, then the other two in the server's order.
			assertEquals("[Summer looks, Selfie week, Red lips]", shown.toString());
			assertEquals(false, page.listView.isRefreshing());

			// Child 1 is the "Selfie week" row; the page it opens must carry that title.
			page.listView.getChildAt(1).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			CampaignCenterWebViewPage opened = (CampaignCenterWebViewPage)host.getTopPage();
			assertEquals("Selfie week", opened.titleView.getText().toString());
		}
		finally
		{
			System.clearProperty(EntryDataManager.ENTRY_SERVER_SETTING);
			server.stop(0);
		}
	}

	@Test
	public void aPullDownStartedOnACampaignReloadsTheList() throws Exception
	{
		// Counts the non-"type=5" requests: the first answer has one campaign and later ones have
		// two, so a second item can only come from a second fetch.
		AtomicInteger lists = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/entry/list", ex -> {
			boolean top = ex.getRequestURI().getQuery().contains("type=5");
			// The "type=5" list is empty, so the adapter counts only the other list.
			byte[] b = (top ? "{\"list\":[]}" : lists.incrementAndGet() == 1 ? "{\"list\":[{\"id\":\"2\",\"title\":\"Selfie week\"}]}"
					: "{\"list\":[{\"id\":\"2\",\"title\":\"Selfie week\"},{\"id\":\"3\",\"title\":\"Red lips\"}]}").getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length); ex.getResponseBody().write(b); ex.close(); });
		server.start();
		System.setProperty(EntryDataManager.ENTRY_SERVER_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
		try
		{
			HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
			SiteLauncher.openSite(host, CampaignCenterSite.class, null, 0);
			CampaignCenterPage page = (CampaignCenterPage)host.getTopPage();
			for(int i = 0; i < 200 && page.campaignAdapter.getItemCount() < 1; i++)
			{
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			page.listView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			page.listView.layout(0, 0, 720, 1280);
			View cell = page.listView.getChildAt(0);
			// The vertical centre of the first row, so the finger goes down on the campaign
			// itself.
			float y = (cell.getTop() + cell.getBottom()) / 2f;
			// the finger goes down on the campaign (it takes the touch) and pulls the list 300 px down
			page.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 360, y, 0));
			// Fifteen moves of 20 px at event times 20 to 300, ending 300 px below the start; the
			// up follows at 320.
			for(int d = 20; d <= 300; d += 20)
			{
				page.listView.dispatchTouchEvent(MotionEvent.obtain(0, d, MotionEvent.ACTION_MOVE, 360, y + d, 0));
			}
			page.listView.dispatchTouchEvent(MotionEvent.obtain(0, 320, MotionEvent.ACTION_UP, 360, y + 300, 0));
			for(int i = 0; i < 200 && page.campaignAdapter.getItemCount() < 2; i++)
			{
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// Laid out again because the reload added a row.
			page.listView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			page.listView.layout(0, 0, 720, 1280);
			List<String> shown = new ArrayList<>();
			texts(page.listView, shown);
			assertEquals("[Selfie week, Red lips]", shown.toString());
		}
		finally
		{
			System.clearProperty(EntryDataManager.ENTRY_SERVER_SETTING);
			server.stop(0);
		}
	}
}
