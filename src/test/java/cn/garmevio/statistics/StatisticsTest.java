/*
 * Checks that the statistics helpers turn a string resource id into a Sensors Data event. The SDK
 * is started first, and then a track callback is registered on its shared instance. That callback
 * pushes each event's name and properties onto a blocking queue. Each helper call is followed by a
 * poll that waits up to ten seconds for its event, so events are checked one at a time and in the
 * order they were sent. The flush interval of 3600 * 1000 ms is one hour, and the bulk size is
 * 1000, so the few events here never reach either limit.
 */
package cn.garmevio.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
	@Test
	public void eventsNamedByResourcesReachSensorsData() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// this machine only; nothing is flushed during the test
		SensorsDataAPI.startWithConfigOptions(context, new SAConfigOptions("http://127.0.0.1:9/sa").setFlushInterval(3600 * 1000).setFlushBulkSize(1000));
		final LinkedBlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();
		// The callback runs for each tracked event and copies its name and its JSONObject of
		// properties into the queue before returning.
		SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, props) -> {
			events.add(new Object[]{name, props});
			// Returning false tells the SDK not to keep the event after it has been captured here.
			return false;
		});
		// The expected values are the resolved text of the resource, because the helpers report a
		// string id by its text.
		String appName = context.getString(cn.garmevio.R.string.app_name);

		MyBeautyStat.onAppForeground(context);
		MyBeautyStat.onClickByRes(cn.garmevio.R.string.app_name);
		// poll returns null on timeout, so an event that never arrives fails here on e[0] rather
		// than at an assertion.
		Object[] e = events.poll(10, TimeUnit.SECONDS);
		assertEquals("$AppClick", e[0]);
		assertEquals(appName, ((JSONObject)e[1]).getString("$element_id"));

		// The share type is reported by the enum constant's name, as the expected "微博" shows.
		MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.微博, cn.garmevio.R.string.app_name);
		e = events.poll(10, TimeUnit.SECONDS);
		assertEquals("share", e[0]);
		assertEquals("微博", ((JSONObject)e[1]).getString("share_type"));

		// The same id is passed for both resource arguments, and the event is expected as an
		// $AppClick whose $screen_name is that text.
		CircleShenCeStat.trackPageEvent(context, cn.garmevio.R.string.app_name, cn.garmevio.R.string.app_name);
		e = events.poll(10, TimeUnit.SECONDS);
		assertEquals("$AppClick", e[0]);
		assertEquals(appName, ((JSONObject)e[1]).getString("$screen_name"));

		// an id that names no resource sends nothing
		MyBeautyStat.onClickByRes(0x7f7fffff);
		// The shorter one-second wait is enough here, because a null poll result means no event
		// was tracked.
		assertTrue(events.poll(1, TimeUnit.SECONDS) == null);
	}
}
