/*
 * Opens FollowListActivity for user 4004 while signed in as 1001, and checks the rows and the
 * follow button against a local CommunityServer. Before starts the server, signs in and runs both
 * Rx schedulers in place; After resets them and stops the server. The test seeds users and follow
 * edges, checks the two rows' labels, taps the second row's follow button, and checks the server's
 * record.
 */
package com.velrivex.common.minepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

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

/** Someone's follow list against the community server stand-in: the rows and the follow button. */
@RunWith(RobolectricTestRunner.class)
public class FollowListActivityTest {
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

	@Test
	public void someonesFollowListShowsWhomTheyFollowAndTheButtonFollowsThatUser() throws Exception {
		server.putUser(new JSONObject().put("user_id", "2002").put("nickname", "Bo"));
		server.putUser(new JSONObject().put("user_id", "3003").put("nickname", "Cy"));
		// 4004 follows 2002 and 3003, while 1001 follows only 2002. So row 0 (Bo) reads "已关注" for
		// the signed-in user and row 1 (Cy) reads "关注".
		server.follow("4004", "2002");
		server.follow("4004", "3003");
		server.follow("1001", "2002");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowListActivity.class)
				.putExtra("user_id", "4004").putExtra("PAGE_IN", 100);
		FollowListActivity page = Robolectric.buildActivity(FollowListActivity.class, intent).setup().get();
		// Lets the RecyclerView lay out, so view holders exist for both rows.
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = page.findViewById(R.id.recyclerview);
		// Two rows, one for each user 4004 follows.
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals("Bo", label(list, 0, R.id.tvNickName));
		assertEquals("已关注", label(list, 0, R.id.tvFollowState));
		assertEquals("关注", label(list, 1, R.id.tvFollowState));

		list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.followStateLayout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.isFollowing("1001", "3003"));
		assertEquals("已关注", label(list, 1, R.id.tvFollowState));
		// The tap followed the row's user, 3003, not 4004, the list's owner.
		assertFalse(server.isFollowing("1001", "4004"));
	}

	/**
	 * Reads the text of view id in the holder at position. findViewHolderForAdapterPosition
	 * returns null for rows that are not laid out, so this only works for rows on screen.
	 */
	private static String label(RecyclerView list, int position, int id) {
		return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
	}
}
