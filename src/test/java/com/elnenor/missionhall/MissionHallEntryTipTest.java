package com.elnenor.missionhall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.utils.gz_Iutil.MissionHallEntryTip;
import com.elnenor.missionhall.utils.gz_Iutil.StoreTime;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The mission hall entry's tip on the menu: the app asks the hall for its newest recommendation
 * and award (a signed JSON post) and shows the one that the rules pick.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionHallEntryTipTest
{
	private HttpServer server;
	private final List<String> bodies = new ArrayList<>();
	private final List<String[]> tips = new ArrayList<>();
	private String savedUrl;

	@Before
	public void setUp() throws Exception
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for(int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
			synchronized(bodies) { bodies.add(buf.toString("UTF-8")); }
			byte[] reply = ("{\"code\":200,\"success\":true,\"data\":{\"des\":\"Earn points\","
					+ "\"recommendTitle\":\"New task\",\"recommendTime\":5000,"
					+ "\"awardTitle\":\"You won\",\"awardTime\":4000}}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try(OutputStream out = exchange.getResponseBody()) { out.write(reply); }
		});
		server.start();
		savedUrl = HttpConstant.MISSSION_RECOMMEND_AWARD_TIP;
		HttpConstant.MISSSION_RECOMMEND_AWARD_TIP = "http://127.0.0.1:" + server.getAddress().getPort() + "/services/appLog/getTitleInfo";
	}

	@After
	public void tearDown()
	{
		HttpConstant.MISSSION_RECOMMEND_AWARD_TIP = savedUrl;
		server.stop(0);
	}

	private String[] ask(Context context, String userId) throws InterruptedException
	{
		tips.clear();
		MissionHallEntryTip.showTips(context, userId, "MISSIONHALL", "1", "beauty_camera", "android", "1.0",
				(des, red, iknow) -> tips.add(new String[]{des, red, String.valueOf(iknow)}));
		for(int i = 0; i < 200 && tips.isEmpty(); i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, tips.size());
		return tips.get(0);
	}

	@Test
	public void newerRecommendationShowsUntilTheHallIsOpened() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();

		// A guest sees the recommendation, newer than any click on the hall.
		String[] tip = ask(context, "");
		assertEquals("Earn points", tip[0]);
		assertEquals("New task", tip[1]);
		assertEquals("false", tip[2]);

		// The post carries what the sign covers, and the sign.
		JSONObject body = JSON.parseObject(bodies.get(0));
		assertEquals("MISSIONHALL", body.getString("appLogType"));
		assertNotNull(body.getString("timestamp"));
		assertTrue(body.getString("sign").length() > 0);

		// Opening the hall after the recommendation (what the menu does) clears the tip.
		StoreTime.setClickTime(6000, context);
		tip = ask(context, "");
		assertEquals("", tip[1]);

		// A signed-in user with the recommendation newer than the award still gets it until the
		// click, and never the award: the award shows only when it is the newer one.
		tip = ask(context, "42");
		assertEquals("", tip[1]);
		assertEquals("false", tip[2]);
	}
}
