/*
 * Checks that the add-topic page searches the latest text when an earlier search is still loading.
 * Before seeds topics "walk" and "wind", points the app at a local CommunityServer, signs in as
 * 1001 and makes the io scheduler run work in place. After undoes the Rx hook and stops the
 * server.
 */
package com.velrivex.common.friendpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.garnefen.circle.UserPrefs;
import com.velrivex.common.bean.SearchTopicData;
import com.velrivex.common.network.AppConfig;
import com.velrivex.common.network.RequestBuilder;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.community.CommunityServer;

/** The add-topic page's search against the community server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddTopicSearchTest {
	private CommunityServer server;

	@Before
	public void signInAgainstTheLocalServer() throws Exception {
		server = new CommunityServer();
		// Both titles start with "w", so the answer for "w" has two topics and the answer for "wa"
		// has only "walk". Seeing just "walk" shows the later text was searched.
		server.putTopic(new JSONObject().put("topic_id", "31").put("title", "walk"));
		server.putTopic(new JSONObject().put("topic_id", "32").put("title", "wind"));
		server.start();
		AppConfig.setEnvironment("local");
		RequestBuilder.baseUrl = server.baseUrl();
		RequestBuilder.init();
		Context context = RuntimeEnvironment.getApplication();
		UserPrefs.setUserId(context, "1001");
		UserPrefs.setToken(context, "token-1001");
		// Requests go out in place; their answers wait on the main thread until it runs.
		RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
	}

	@After
	public void stopServer() {
		// The Rx hooks are global, so they are reset before the next test.
		RxJavaPlugins.reset();
		server.stop();
	}

	@Test
	public void textTypedWhileASearchLoadsIsSearchedWhenItsAnswerComes() {
		AddTopicActivity page = Robolectric.buildActivity(AddTopicActivity.class).setup().visible().get();
		// the search page slides in on the first layout
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		SearchTopicPage search = page.searchPage;
		// With no idle between the two setText calls, the search for "w" is sent at once but its
		// answer is still queued on the main looper when "wa" is typed.
		search.inputEdit.setText("w");
		search.inputEdit.setText("wa");
		// Runs the queued answers, along with any search they trigger.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> shown = new ArrayList<>();
		for (SearchTopicData.Topic topic : search.topics) {
			shown.add(topic.title);
		}
		assertEquals(Arrays.asList("walk"), shown);
	}
}
