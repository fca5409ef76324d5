package com.velrivex.common.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.UserPrefs;
import com.velrivex.common.CommunityImpl.CommunityCenterActivity;
import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.common.network.AppConfig;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.common.serverapi.ProtocolParams;
import com.velrivex.common.videocomp.VideoCompService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import stubs.community.CommunityServer;

@RunWith(RobolectricTestRunner.class)
public class CommunityMainActivityTest {
	private CommunityServer server;

	@Before
	public void pointTheAppAtTheLocalServer() throws Exception {
		server = new CommunityServer();
		server.start();
		AppConfig.setEnvironment("local");
		ProtocolParams.sEnvironment = "local";
		RequestBuilder.baseUrl = server.baseUrl();
		RequestBuilder.init();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static boolean showsText(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (showsText(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The host opens the community: CommunityCenterActivity hands on to page 1000000, whose meet tab shows. */
	@Test
	public void openingTheCommunityShowsItsMainScreenAtTheMeetTab() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(host, 1, "/community", "sns");
		HashMap<String, Object> map = new HashMap<>();
		map.put("PUT_CONTEXT", host);
		CommunityManager.getInstance().dispatch(new CommunityMessage("OPEN_COMMUNITY", map));

		Intent center = shadowOf(host).getNextStartedActivity();
		Activity centerActivity = Robolectric.buildActivity(CommunityCenterActivity.class, center).setup().get();
		Intent main = shadowOf(centerActivity).getNextStartedActivity();
		assertEquals(CommunityMainActivity.class.getName(), main.getComponent().getClassName());

		Activity activity = Robolectric.buildActivity(CommunityMainActivity.class, main).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		View page = activity.findViewById(R.id.main_page_container);
		assertTrue(showsText(page, "发现") && showsText(page, "消息") && showsText(page, "我的"));
		assertTrue(activity.findViewById(R.id.meet_fragment_title_bg).isShown());
		assertTrue(showsText(page, "遇见"));
		assertFalse(activity.findViewById(R.id.friend_title_view).isShown());
	}

	private static void tapTab(Activity activity, String name) {
		View bar = activity.findViewById(R.id.main_fragment_bottomBar);
		for (View item : bar.getTouchables()) {
			if (showsText(item, name) && item instanceof HomePageNavigationBar.ItemView) {
				item.performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A signed-in user's taps on the bottom bar show the chat list, then the mine page. */
	@Test
	public void aSignedInUsersTabsShowTheirPages() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(host, 1, "/community", "sns");
		UserPrefs.setUserId(host, "1001");
		UserPrefs.setToken(host, "token");
		// the friend page's publish queue binds the video compression service
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(host, VideoCompService.class), Robolectric.setupService(VideoCompService.class).onBind(null));
		Activity activity = Robolectric.buildActivity(CommunityMainActivity.class,
				new Intent(host, CommunityMainActivity.class)).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		View page = activity.findViewById(R.id.main_page_container);

		tapTab(activity, "消息");
		assertFalse(activity.findViewById(R.id.meet_fragment_title_bg).isShown());
		assertTrue(showsText(page, "粉丝") && showsText(page, "社交"));
		tapTab(activity, "我的");
		assertFalse(showsText(page, "社交"));
		assertTrue(showsText(page, "分享主页"));
	}

	/** The community's session expires: its main screen tells the app, a second later, to sign out too. */
	@Test
	public void anExpiredSessionSignsTheAppOut() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(host, 1, "/community", "sns");
		UserPrefs.setUserId(host, "1001");
		UserPrefs.setToken(host, "token");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(host, VideoCompService.class), Robolectric.setupService(VideoCompService.class).onBind(null));
		Activity activity = Robolectric.buildActivity(CommunityMainActivity.class,
				new Intent(host, CommunityMainActivity.class)).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}

		CommunityManager.getInstance().dispatch(new CommunityMessage("LOGOUT_BY_COMMUNITY"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(UserPrefs.isLoggedIn(activity));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("my.zaldeZo.community.action.logout", next.getAction());
	}

}
