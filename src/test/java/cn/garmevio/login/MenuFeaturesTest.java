/*
 * Drives the app under Robolectric from its launch to the home page, signs in through the menu
 * against a local account server, and follows the menu's entries into screens backed by local
 * community, mission and material servers. setUp points each client's environment, base URLs and
 * debug mode at those servers, and tearDown resets them. The helpers find views by their text, tap
 * a text's clickable ancestor, and poll with StartTest.play so that posted work and network
 * replies run. Activities built by hand from recorded intents stand in for real screen starts.
 */
package cn.garmevio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.garmevio.flags.AppInfo;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.resource.DownloadMgr;
import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.ui.activities.WalletActivity;
import com.velrivex.common.CommunityImpl.CommunityCenterActivity;
import com.velrivex.common.mainpage.CommunityMainActivity;
import com.velrivex.common.mainpage.HomePageNavigationBar;
import com.velrivex.common.minepage.FollowListActivity;
import com.velrivex.common.network.AppConfig;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.common.opusdetailpage.OpusDetailActivity;
import com.velrivex.common.serverapi.ProtocolParams;
import com.velrivex.common.videocomp.VideoCompService;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.StartTest;
import stubs.account.AccountServer;
import stubs.community.CommunityServer;
import stubs.materials.MaterialServer;
import stubs.mission.MissionServer;

/**
 * The personal centre's features from the app's start, for a user signed in there: the menu's
 * top, the community (its feed, a like, a thread, the Mine tab), the credits and the wallet, on
 * the account, community and mission stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuFeaturesTest
{
	/**
	 * Fresh servers are created and started in setUp for every test.
	 */
	private AccountServer accounts;
	private CommunityServer community;
	private MissionServer missions;
	private MaterialServer materials;
	/**
	 * The id that the account server assigned to the account made in setUp; the community data and
	 * the assertions key on it.
	 */
	private String userId;
	/**
	 * Both are set by signInFromTheMenu: the launched main activity and the home page on top of
	 * it.
	 */
	private PocoCamera main;
	private Home4Page home;
	/** The community's screens that a test opened: they close at its end, as a user's would, leaving the app's event bus. */
	private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

	@Before
	public void setUp() throws Exception
	{
		accounts = new AccountServer();
		accounts.start();
		System.setProperty("garmevio.account.server", accounts.address());
		userId = accounts.addAccount("86", "13800000001", "secret1", "Ann");
		community = new CommunityServer();
		// The community server knows the signed-in user under the same id, plus user 2002, who
		// writes the posts and is followed.
		community.putUser(new JSONObject().put("user_id", userId).put("nickname", "Ann"));
		community.putUser(new JSONObject().put("user_id", "2002").put("nickname", "Bo"));
		community.start();
		// The environment and base URL are set before RequestBuilder.init() is called.
		AppConfig.setEnvironment("local");
		ProtocolParams.sEnvironment = "local";
		RequestBuilder.baseUrl = community.baseUrl();
		RequestBuilder.init();
		missions = new MissionServer();
		missions.start();
		// All three debug URLs of the mission client go to the one mission server; setModel(true)
		// is undone in tearDown.
		HttpConstant.BASE_URL_DEBUG = HttpConstant.BASE_WALLET_URL_DEBUG = HttpConstant.BASE_COUPON_URL_DEBUG = missions.address();
		HttpConstant.setModel(true);
		materials = new MaterialServer(new File("stubs/data/materials"));
		// The material server's base goes both into the download setting's property and into
		// AppInfo.s_serverRoot, and tearDown clears both.
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
	}

	@After
	public void tearDown() throws Exception
	{
		for(ActivityController<? extends Activity> screen : opened)
		{
			// Each screen goes through pause, stop and destroy in that order, the order the
			// platform uses when a screen closes.
			screen.pause().stop().destroy();
		}
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		System.clearProperty("garmevio.account.server");
		HttpConstant.setModel(false);
		accounts.stop();
		community.stop();
		missions.stop();
	}

	/**
	 * Polls up to 1000 times, each a 10 ms sleep plus StartTest.play(100) to advance the app. It
	 * then asserts, so a condition still false after the last poll fails the test.
	 */
	private static void waitUntil(BooleanSupplier done) throws InterruptedException
	{
		for(int i = 0; i < 1000 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(10);
			StartTest.play(100);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Depth-first search for the first TextView whose text equals the string exactly. isShown also
	 * checks every ancestor, so text inside hidden containers never matches.
	 */
	private static View find(View v, String text)
	{
		if(v instanceof TextView && v.isShown() && text.contentEquals(((TextView)v).getText()))
		{
			return v;
		}
		for(int i = 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++)
		{
			View found = find(((ViewGroup)v).getChildAt(i), text);
			if(found != null)
			{
				return found;
			}
		}
		return null;
	}

	/**
	 * The same search without the isShown check, so text in a view that is not shown still counts.
	 */
	private static boolean has(View v, String text)
	{
		if(v instanceof TextView && text.contentEquals(((TextView)v).getText()))
		{
			return true;
		}
		for(int i = 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++)
		{
			if(has(((ViewGroup)v).getChildAt(i), text))
			{
				return true;
			}
		}
		return false;
	}

	/** A tap on the entry of that text: its clickable self or parent. */
	private static void tap(View root, String text)
	{
		View v = find(root, text);
		// Climbs from the matched label to its first clickable ancestor. If the text is absent, v
		// is null and the test fails here.
		while(!v.isClickable())
		{
			v = (View)v.getParent();
		}
		v.performClick();
		// Lets the app handle the click before the caller's next step.
		StartTest.play(500);
	}

	/** From the app's start: "Menu", then its top's login with the account's phone and password. */
	private void signInFromTheMenu() throws Exception
	{
		// launchToHome is private on StartTest, so it is reached by reflection. It is static,
		// hence the null target, and gets an empty list here.
		Method launch = StartTest.class.getDeclaredMethod("launchToHome", List.class);
		launch.setAccessible(true);
		main = (PocoCamera)launch.invoke(null, new ArrayList<String>());
		// A login left over from an earlier test would hide the not-logged-in entry on the menu's
		// top.
		LoginChecker.clearLoginInfo(main);
		home = (Home4Page)main.getTopPage();
		tap(home, "Menu");
		StartTest.play(500);
		// The entry is found by the app's not_login string resource, so the text matches the
		// current locale.
		tap(home, main.getString(R.string.not_login));
		final LoginPage login = (LoginPage)main.getTopPage();
		// The inputs are filled only once the login page reports layoutReady.
		waitUntil(() -> login.layoutReady);
		login.phoneInput.setText("13800000001");
		login.passwordInput.setText("secret1");
		// Without this pause, a click within a second of the last one would be ignored.
		Thread.sleep(1100); // the login button takes one tap a second
		login.loginButton.performClick();
		// Success needs both a saved login and the login page gone, leaving the home on top again.
		waitUntil(() -> LoginChecker.isLoggedIn(main, null) && main.getTopPage() == home);
	}

	@Test
	public void theMenusTopShowsTheUserOnceSignedIn() throws Exception
	{
		signInFromTheMenu();
		// Passes when a shown view on the home carries the nickname given to the account.
		waitUntil(() -> find(home, "Ann") != null);
	}

	/** The menu's community: CommunityCenterActivity, then its main screen, for the signed-in user. */
	private Activity openTheCommunity() throws Exception
	{
		signInFromTheMenu();
		tap(home, "Community");
		// Robolectric only records the started intent; the test checks its target and builds the
		// activity itself.
		Intent center = shadowOf(main).getNextStartedActivity();
		assertEquals(CommunityCenterActivity.class.getName(), center.getComponent().getClassName());
		// Any bindService to VideoCompService's component now receives the binder of a
		// Robolectric-built service.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(main, VideoCompService.class), Robolectric.setupService(VideoCompService.class).onBind(null));
		Activity centre = Robolectric.buildActivity(CommunityCenterActivity.class, center).setup().get();
		ActivityController<CommunityMainActivity> screen = Robolectric.buildActivity(CommunityMainActivity.class, shadowOf(centre).getNextStartedActivity());
		// Added before setup, so tearDown still closes the screen if setup throws.
		opened.add(screen);
		Activity community = screen.setup().visible().get();
		StartTest.play(500);
		return community;
	}

	private static void openTab(Activity activity, String name) throws Exception
	{
		// Clicks each touchable bottom-bar item that shows the given label; several matches would
		// all be clicked.
		for(View item : activity.findViewById(cn.garmevio.communitylib.R.id.main_fragment_bottomBar).getTouchables())
		{
			if(item instanceof HomePageNavigationBar.ItemView && find(item, name) != null)
			{
				item.performClick();
			}
		}
		StartTest.play(500);
	}

	@Test
	public void theCommunitysFeedShowsAPostWhoseLikeTheServerKeeps() throws Exception
	{
		// Post 7001 by user 2002, its add_time in epoch seconds 300 back and an empty cover url.
		// The wait below looks for the feed's time text for it.
		community.addArticle(new JSONObject().put("art_id", "7001").put("user_id", "2002").put("type", 1).put("content", "a walk")
				.put("add_time", String.valueOf(System.currentTimeMillis() / 1000 - 300)).put("cover_img_url", ""));
		Activity activity = openTheCommunity();
		// The tab is picked by its label, given as escaped text.
		openTab(activity, "\u5173\u6ce8");
		waitUntil(() -> find(activity.getWindow().getDecorView(), "5\u5206\u949f\u524d") != null);
		// findViewById returns the first like button, which belongs to the only post. The server's
		// likes for 7001 must then include the user.
		activity.findViewById(cn.garmevio.communitylib.R.id.ivZan).performClick();
		waitUntil(() -> community.likes("7001").contains(userId));
	}

	@Test
	public void aPostOfTheFeedOpensItsThread() throws Exception
	{
		// Posted now, with a 640 by 360 cover size.
		community.addArticle(new JSONObject().put("art_id", "7001").put("user_id", "2002").put("type", 1).put("content", "a walk")
				.put("add_time", String.valueOf(System.currentTimeMillis() / 1000)).put("cover_img_url", "").put("cover_img_width", 640).put("cover_img_height", 360));
		Activity activity = openTheCommunity();
		openTab(activity, "\u5173\u6ce8");
		waitUntil(() -> find(activity.getWindow().getDecorView(), "a walk") != null);
		activity.findViewById(cn.garmevio.communitylib.R.id.ivCmt).performClick();
		// The comment button's recorded intent must target the thread screen, which the test then
		// builds from that intent.
		Intent threadIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(OpusDetailActivity.class.getName(), threadIntent.getComponent().getClassName());
		ActivityController<OpusDetailActivity> thread = Robolectric.buildActivity(OpusDetailActivity.class, threadIntent);
		opened.add(thread);
		Activity detail = thread.setup().visible().get();
		// the thread's view (the page list's header) with the post, its author and its time
		java.lang.reflect.Field view = OpusDetailActivity.class.getDeclaredField("opusDetailView");
		// The field is private, so access is opened by reflection before it is read.
		view.setAccessible(true);
		View post = (View)view.get(detail);
		// has is used because it skips the visibility check; the post's text, its author's
		// nickname and its time text must all appear.
		waitUntil(() -> has(post, "a walk") && has(post, "Bo") && has(post, "\u521a\u521a"));
	}

	@Test
	public void theMineTabShowsTheUserAndOpensWhomItFollows() throws Exception
	{
		// The signed-in user follows 2002, so the follow count should read 1.
		community.follow(userId, "2002");
		Activity activity = openTheCommunity();
		openTab(activity, "\u6211\u7684");
		TextView follows = activity.findViewById(cn.garmevio.communitylib.R.id.tv_follow_count);
		// The nickname and the count must both hold in the same poll.
		waitUntil(() -> find(activity.getWindow().getDecorView(), "Ann") != null && "1".contentEquals(follows.getText()));
		activity.findViewById(cn.garmevio.communitylib.R.id.followCountLayout).performClick();
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(FollowListActivity.class.getName(), list.getComponent().getClassName());
		// The follow list is opened for the user's own id, passed under user_id.
		assertEquals(userId, list.getStringExtra("user_id"));
	}

	@Test
	public void theMenusCreditsOpenTheUsersPage() throws Exception
	{
		signInFromTheMenu();
		tap(home, "My credits");
		// The credits entry puts a UserInfoPage on top of the main activity's pages, so it is read
		// from getTopPage rather than from a started intent.
		final UserInfoPage page = (UserInfoPage)main.getTopPage();
		waitUntil(() -> "Ann".equals(page.nicknameText.getText().toString()));
	}

	@Test
	public void theMenusWalletShowsTheUsersBalance() throws Exception
	{
		// 12 is awarded to the user before sign-in, and the wallet should show it with two
		// decimals.
		missions.award(userId, 0, 12);
		signInFromTheMenu();
		tap(home, "Wallet");
		Intent intent = shadowOf(main).getNextStartedActivity();
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
		// remaining_tv_money appears only after this click, so the wait first checks that the view
		// exists.
		wallet.findViewById(com.elnenor.missionhall.R.id.ll_wallet_money).performClick();
		waitUntil(() -> wallet.findViewById(com.elnenor.missionhall.R.id.remaining_tv_money) != null
				&& "12.00".contentEquals(((TextView)wallet.findViewById(com.elnenor.missionhall.R.id.remaining_tv_money)).getText()));
	}
}
