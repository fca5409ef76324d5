/*
 * Checks that ServiceUtils.getMyPageInfo fetches a user's page from a CommunityServer started
 * fresh for each test and parses the reply into a MyInfo, and that it returns null for a user the
 * server does not hold. Setup points three settings at that server before any call, and each test
 * stops the server afterwards.
 */
package com.velrivex.common.serverapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velrivex.common.mypage.MyInfo;
import com.velrivex.common.network.AppConfig;
import com.velrivex.common.network.RequestBuilder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.community.CommunityServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceUtilsTest {
	private CommunityServer server;

	@Before
	public void pointTheAppAtTheLocalServer() throws Exception {
		server = new CommunityServer();
		server.start();
		// The environment is set in both AppConfig and ProtocolParams, and the request base URL is
		// the server's own, so the calls under test reach this server.
		AppConfig.setEnvironment("local");
		ProtocolParams.sEnvironment = "local";
		RequestBuilder.baseUrl = server.baseUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void myPageInfoComesBackParsedIntoMyInfo() throws Exception {
		// state_with_me is stored as a JSON string rather than an object. The test expects
		// im_shield_state 1 inside it to come out as isShield true, and fans_num to stay the
		// string "12".
		server.putUser(new JSONObject().put("user_id", "1001").put("nickname", "Ann").put("fans_num", "12")
				.put("chat_state", 2).put("state_with_me", "{\"im_shield_state\":1}"));

		MyInfo info = ServiceUtils.getMyPageInfo(new JSONObject().put("user_id", "1001"));

		assertEquals(0, info.code);
		assertEquals("1001", info.mInfo.userId);
		assertEquals("Ann", info.mInfo.nickName);
		assertEquals("12", info.mFansCount);
		assertEquals(2, info.chat_state);
		assertTrue(info.isShield);
	}

	@Test
	public void anUnknownUserGivesNoInfo() throws Exception {
		assertNull(ServiceUtils.getMyPageInfo(new JSONObject().put("user_id", "404")));
	}
}
