package com.velrivex.common.SearchPage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.garnefen.circle.UserPrefs;
import com.velrivex.common.network.AppConfig;
import com.velrivex.common.network.RequestBuilder;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.community.CommunityServer;

/** The user search against the community server stand-in: its pages as the list scrolls to its end. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	private CommunityServer server;

	@Before
	public void signInAgainstTheLocalServer() throws Exception {
		server = new CommunityServer();
		server.start();
		AppConfig.setEnvironment("local");
		RequestBuilder.baseUrl = server.baseUrl();
		RequestBuilder.init();
		Context context = RuntimeEnvironment.getApplication();
		UserPrefs.setUserId(context, "1001");
		UserPrefs.setToken(context, "token-1001");
		// The presenter asks for the io thread and answers on the main thread: both run in place here.
		RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
		RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
	}

	@After
	public void stopServer() {
		RxJavaPlugins.reset();
		RxAndroidPlugins.reset();
		server.stop();
	}

	/** The list scrolled to its end, where it asks for its next page. */
	private static void scrollToTheEnd(SearchActivity search) {
		search.recyclerView.scrollToPosition(search.recyclerView.getAdapter().getItemCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		search.recyclerView.checkLoadMore();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aPageThatFailedToLoadComesWithTheNextScrollToTheEnd() throws Exception {
		for (int i = 0; i < 25; i++) {
			server.putUser(new JSONObject().put("user_id", String.valueOf(3000 + i)).put("nickname", "Bob" + i));
		}
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
		search.searchInput.setText("bob");
		assertEquals(20, search.users.size());

		server.failing = 1; // the second page's request fails
		scrollToTheEnd(search);
		scrollToTheEnd(search);
		assertEquals(25, search.users.size());
	}
}
