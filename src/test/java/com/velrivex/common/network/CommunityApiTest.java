/*
 * Runs the network layer against a local community server. Setup starts the server and aims the
 * request builder at it before init, and teardown stops it. One test reads a user back through the
 * data manager's Retrofit call and checks each level of the parsed envelope. The other sends likes
 * through LikeApi and compares the reply with the server's own count.
 */
package com.velrivex.common.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;
import stubs.community.CommunityServer;

@RunWith(RobolectricTestRunner.class)
public class CommunityApiTest {
	private CommunityServer server;
	private Context context;

	@Before
	public void pointTheAppAtTheLocalServer() throws Exception {
		server = new CommunityServer();
		server.start();
		AppConfig.setEnvironment("local");
		RequestBuilder.baseUrl = server.baseUrl();
		RequestBuilder.init();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void theUsersInfoComesBackParsedIntoTheBeans() throws Exception {
		server.putUser(new JSONObject().put("user_id", "1001").put("nickname", "Ann").put("is_vip", 1));

		Response<BaseModel<UserInfo>> response = ApiClient.getInstance().getDataManager()
				.getUserInfoById(RequestBuilder.encodeParams(context, new JSONObject().put("user_id", "1001"))).execute();

		BaseModel<UserInfo> model = response.body();
		// Two codes are checked: 200 on the outer model and 0 in the inner status.
		assertEquals(200, model.getCode());
		assertEquals(0, model.getData().getStatus().getCode());
		assertEquals("1001", model.getData().getResult().user_id);
		assertEquals("Ann", model.getData().getResult().nickname);
		// is_vip was stored as the number 1 and must arrive as an int.
		assertEquals(1, model.getData().getResult().is_vip);
	}

	@Test
	public void aThreadLikeSentThroughTheSignedQueryReachesTheServer() throws Exception {
		// The same thread is liked twice, and only the second reply is read. A result of "2" and a
		// server count of 2 show that both calls landed and that the result comes back as a
		// string.
		LikeApi.incrThreadLike(context, new JSONObject().put("thread_id", "7"));
		BaseModel<String> model = LikeApi.incrThreadLike(context, new JSONObject().put("thread_id", "7"));

		assertEquals(0, model.getData().getStatus().getCode());
		assertEquals("2", model.getData().getResult());
		assertEquals(2, server.getThreadLikes("7"));
	}
}
