/*
 * Drives the community's main screen: opening it from a host through CommunityManager messages,
 * switching tabs, signing out on an expired session, and reloading a share card that failed.
 * Before starts a fresh CommunityServer and points RequestBuilder at it. Each screen a test builds
 * goes into opened, so After can destroy them before the server stops. openSignedIn signs in user
 * 1001 and opens CommunityMainActivity; showsText, tapTab and await read and drive its views.
 */
package com.velrivex.common.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.UserPrefs;
import com.velrivex.common.CommunityImpl.CommunityCenterActivity;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.ShareInfo;
import com.velrivex.common.bean.UserInfo;
import com.velrivex.framework.EventId;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.common.network.AppConfig;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.common.serverapi.ProtocolParams;
import com.velrivex.common.videocomp.VideoCompService;
import com.velrivex.utils.ActivityStack;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.community.CommunityServer;

@RunWith(RobolectricTestRunner.class)
public class CommunityMainActivityTest {
	private CommunityServer server;
	/** The community's screens that a test opened: they close at its end, as a user's would, leaving the app's event bus. */
	private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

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
		// Screens are closed in the order they were opened, all before the server stops.
		for (ActivityController<? extends Activity> screen : opened) {
			screen.pause().stop().destroy();
		}
		server.stop();
	}

	/**
	 * True if any shown TextView in the subtree has exactly this text; hidden tabs' labels do not
	 * count.
	 */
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
		// The host passed under PUT_CONTEXT is the context that starts CommunityCenterActivity, so
		// its intent is read from the host's shadow.
		CommunityManager.getInstance().dispatch(new CommunityMessage("OPEN_COMMUNITY", map));

		Intent center = shadowOf(host).getNextStartedActivity();
		// Setting up the center activity from that intent makes it start the main screen next.
		Activity centerActivity = Robolectric.buildActivity(CommunityCenterActivity.class, center).setup().get();
		Intent main = shadowOf(centerActivity).getNextStartedActivity();
		assertEquals(CommunityMainActivity.class.getName(), main.getComponent().getClassName());

		ActivityController<CommunityMainActivity> screen = Robolectric.buildActivity(CommunityMainActivity.class, main);
		opened.add(screen);
		Activity activity = screen.setup().visible().get();
		// Runs posted main-thread work so the pages and tabs are attached before they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		View page = activity.findViewById(R.id.main_page_container);
		// All three bottom-bar labels must be shown, along with the "遇见" tab's title background.
		assertTrue(showsText(page, "发现") && showsText(page, "消息") && showsText(page, "我的"));
		assertTrue(activity.findViewById(R.id.meet_fragment_title_bg).isShown());
		assertTrue(showsText(page, "遇见"));
		assertFalse(activity.findViewById(R.id.friend_title_view).isShown());
	}

	/** The host opens the community by a link that it left empty: the screen opens without animation and closes again, leaving no blank screen. */
	@Test
	public void anEmptyCommunityLinkLeavesNoBlankScreen() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(host, 1, "/community", "sns");
		HashMap<String, Object> map = new HashMap<>();
		map.put("PUT_CONTEXT", host);
		// a community screen that another test left open would take the link in place
		for (Activity open : ActivityStack.activities) {
			// Finishes every activity in ActivityStack.activities before the link is dispatched.
			open.finish();
		}
		CommunityManager.getInstance().dispatch(new CommunityMessage("OPEN_COMMUNITY_BY_LINK", map));

		Intent center = shadowOf(host).getNextStartedActivity();
		// A bitwise test: passes when FLAG_ACTIVITY_NO_ANIMATION is among the flags.
		assertTrue((center.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
		// isFinishing right after setup shows the center activity closed itself.
		assertTrue(Robolectric.buildActivity(CommunityCenterActivity.class, center).setup().get().isFinishing());
	}

	/**
	 * Clicks every touchable in the bottom bar that is a HomePageNavigationBar.ItemView showing
	 * the name, then idles so the switch takes effect. If nothing matches, no click happens and
	 * the later asserts fail.
	 */
	private static void tapTab(Activity activity, String name) {
		View bar = activity.findViewById(R.id.main_fragment_bottomBar);
		for (View item : bar.getTouchables()) {
			if (showsText(item, name) && item instanceof HomePageNavigationBar.ItemView) {
				item.performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A signed-in user's community main screen. */
	private Activity openSignedIn() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(host, 1, "/community", "sns");
		UserPrefs.setUserId(host, "1001");
		UserPrefs.setToken(host, "token");
		// the friend page's publish queue binds the video compression service
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(host, VideoCompService.class), Robolectric.setupService(VideoCompService.class).onBind(null));
		ActivityController<CommunityMainActivity> screen = Robolectric.buildActivity(CommunityMainActivity.class,
				new Intent(host, CommunityMainActivity.class));
		opened.add(screen);
		Activity activity = screen.setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** A signed-in user's taps on the bottom bar show the chat list, then the mine page. */
	@Test
	public void aSignedInUsersTabsShowTheirPages() {
		// The chat list's labels appear only after the "消息" tap; the "我的" tap then hides them.
		Activity activity = openSignedIn();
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
		// Signed in, so the logout has a session to clear.
		Activity activity = openSignedIn();
		// Drains the activities started so far, so the next getNextStartedActivity returns the one
		// started after logout.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}

		CommunityManager.getInstance().dispatch(new CommunityMessage("LOGOUT_BY_COMMUNITY"));
		// The immediate handling clears the sign-in; the action intent only appears after the
		// looper advances 1 s.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(UserPrefs.isLoggedIn(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("my.zaldeZo.community.action.logout", next.getAction());
	}

	/**
	 * Up to 150 tries of 100 ms real and looper time, about 15 s, then assertTrue.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 150 && !condition.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(condition.call());
	}

	/** The share panel after a post: its card failed to load (the cover missing); a tap on the failure text loads it again. */
	@Test
	public void aShareCardThatFailedLoadsAgainOnATap() throws Exception {
		Activity activity = openSignedIn();
		// The cover file is not written yet, so the card's first load fails.
		File cover = new File(activity.getFilesDir(), "cover.jpg");
		ArticleDetailInfo post = new ArticleDetailInfo();
		post.type = 1;
		post.user_info = new UserInfo();
		post.user_info.nickname = "Bob";
		post.cover_img_url = cover.getPath();
		post.share_info_web = new ShareInfo();
		post.share_info_web.share_url = "http://127.0.0.1/a/1";
		// Posting this event opens the share panel in a popup window, read back as the latest
		// popup.
		EventBus.getDefault().post(new EventPayload(EventId.AFTER_PUBLISH_OPUS_OPEN_SHARE_PAGE, post));
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View failed = panel.findViewById(R.id.load_fail_text_view);
		await(failed::isShown);

		// Writes a 300x400 red JPEG at the cover path, so the load the tap starts finds it.
		Bitmap red = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(cover)) {
			red.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		failed.performClick();
		ImageView card = panel.findViewById(R.id.share_card);
		// A BitmapDrawable on the card means the load finished, after which the failure text must
		// be hidden.
		await(() -> card.getDrawable() instanceof BitmapDrawable);
		assertFalse(failed.isShown());
	}

}
