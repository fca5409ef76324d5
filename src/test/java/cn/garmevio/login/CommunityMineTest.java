/*
 * Starts account, community, mission and material servers before each test and points the app's
 * clients at them through system properties and static fields, undoing this afterwards. Each test
 * launches the app to its home page and signs in through the menu's login page. It then opens the
 * community screens from the intents each screen starts, and checks what the servers record or
 * what text the screens show. Screens opened through open are kept and torn down in reverse order
 * at the end. Between steps the tests call StartTest.play and poll with waitUntil.
 */
package cn.garmevio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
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
import com.velrivex.common.CommunityImpl.CommunityCenterActivity;
import com.velrivex.common.mainpage.CommunityMainActivity;
import com.velrivex.common.mainpage.HomePageNavigationBar;
import com.velrivex.common.minepage.BlockListActivity;
import com.velrivex.common.minepage.CollectionActivity;
import com.velrivex.common.minepage.EditNickNameActivity;
import com.velrivex.common.minepage.FollowListActivity;
import com.velrivex.common.minepage.MineEditActivity;
import com.velrivex.common.minepage.MineSettingActivity;
import com.velrivex.common.minepage.PrivateManagerActivity;
import com.velrivex.common.minepage.TaActivity;
import com.velrivex.common.network.AppConfig;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.common.opusdetailpage.OpusDetailActivity;
import com.velrivex.common.serverapi.ProtocolParams;
import com.velrivex.common.threaddetail.threaddetail.ThreadDetailActivity;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.topicpage.TopicActivity;
import com.velrivex.common.topicpage.TopicOpusListFragment;
import com.velrivex.common.SearchPage.SearchActivity;
import com.velrivex.common.videocomp.VideoCompService;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.StartTest;
import stubs.account.AccountServer;
import stubs.community.CommunityServer;
import stubs.materials.MaterialServer;
import stubs.mission.MissionServer;

/**
 * The community's Mine tab and the screens around it, from the menu's "Community" for a user signed in there:
 * the profile editor, the fans list, my posts and collections, topics, the user search and the block list,
 * on the account and community stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityMineTest
{
	private AccountServer accounts;
	private CommunityServer community;
	private MissionServer missions;
	private MaterialServer materials;
	/**
	 * The id the account server gave the signed-in account. The community's user record uses the
	 * same id.
	 */
	private String userId;
	/**
	 * Set by signInFromTheMenu, together with home.
	 */
	private PocoCamera main;
	private Home4Page home;
	/** The community's screens that a test opened: they close at its end, leaving the app's event bus. */
	private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

	@Before
	public void setUp() throws Exception
	{
		accounts = new AccountServer();
		accounts.start();
		// The account server's address reaches the app through this system property.
		System.setProperty("garmevio.account.server", accounts.address());
		userId = accounts.addAccount("86", "13800000001", "secret1", "Ann");
		community = new CommunityServer();
		// Two users: Ann, who signs in, and "2002", Bo, whom the tests follow, block or search
		// for.
		community.putUser(new JSONObject().put("user_id", userId).put("nickname", "Ann"));
		community.putUser(new JSONObject().put("user_id", "2002").put("nickname", "Bo"));
		community.start();
		AppConfig.setEnvironment("local");
		ProtocolParams.sEnvironment = "local";
		// All community requests go to the community server's base URL, which is set before init
		// is called.
		RequestBuilder.baseUrl = community.baseUrl();
		RequestBuilder.init();
		missions = new MissionServer();
		missions.start();
		HttpConstant.BASE_URL_DEBUG = HttpConstant.BASE_WALLET_URL_DEBUG = HttpConstant.BASE_COUPON_URL_DEBUG = missions.address();
		HttpConstant.setModel(true);
		// Materials are served from the stubs/data/materials directory.
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
	}

	@After
	public void tearDown() throws Exception
	{
		// Closes the screens opened last first, taking each through pause, stop and destroy.
		for(int i = opened.size() - 1; i >= 0; i--)
		{
			opened.get(i).pause().stop().destroy();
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
	 * Up to 1000 rounds of a 10 ms sleep plus StartTest.play(100). The final assert makes a
	 * timeout fail here.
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
	 * Depth-first search for a shown TextView with exactly this text. A hidden match is skipped
	 * and the search goes on.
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
	 * The same search as find without the isShown test, so it also finds text in views that are
	 * not on screen.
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
		// The text must be on screen, or v is null and the loop throws. The walk goes up to the
		// first clickable ancestor, assuming every parent on the way is a View.
		View v = find(root, text);
		while(!v.isClickable())
		{
			v = (View)v.getParent();
		}
		v.performClick();
		StartTest.play(500);
	}

	private static View decor(Activity activity)
	{
		return activity.getWindow().getDecorView();
	}

	/** From the app's start: "Menu", then its top's login with the account's phone and password. */
	private void signInFromTheMenu() throws Exception
	{
		// launchToHome is private in StartTest, so it is invoked by reflection with an empty list.
		Method launch = StartTest.class.getDeclaredMethod("launchToHome", List.class);
		launch.setAccessible(true);
		main = (PocoCamera)launch.invoke(null, new ArrayList<String>());
		// Login info is cleared so the menu shows the not-logged-in entry that leads to the login
		// page.
		LoginChecker.clearLoginInfo(main);
		home = (Home4Page)main.getTopPage();
		tap(home, "Menu");
		StartTest.play(500);
		tap(home, main.getString(R.string.not_login));
		final LoginPage login = (LoginPage)main.getTopPage();
		waitUntil(() -> login.layoutReady);
		login.phoneInput.setText("13800000001");
		login.passwordInput.setText("secret1");
		// The login button takes one tap a second, hence the 1.1 s wait.
		Thread.sleep(1100); // the login button takes one tap a second
		login.loginButton.performClick();
		// Done once the account is signed in and the login page has closed back to home.
		waitUntil(() -> LoginChecker.isLoggedIn(main, null) && main.getTopPage() == home);
	}

	/** The menu's community: CommunityCenterActivity, then its main screen, for the signed-in user. */
	private Activity openTheCommunity() throws Exception
	{
		signInFromTheMenu();
		tap(home, "Community");
		// The Community tap only records an intent for CommunityCenterActivity, so the test builds
		// that activity itself.
		Intent center = shadowOf(main).getNextStartedActivity();
		assertEquals(CommunityCenterActivity.class.getName(), center.getComponent().getClassName());
		// Binding VideoCompService returns the binder of a real service instance, so the community
		// screens that bind it get a connection.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(main, VideoCompService.class), Robolectric.setupService(VideoCompService.class).onBind(null));
		Activity centre = Robolectric.buildActivity(CommunityCenterActivity.class, center).setup().get();
		// The centre forwards to CommunityMainActivity. That screen is opened through open and
		// closed at the end; the centre is not kept in the list.
		return open(CommunityMainActivity.class, shadowOf(centre).getNextStartedActivity());
	}

	/** The screen that the intent names, opened and kept to be closed at the end. */
	private <T extends Activity> T open(Class<T> type, Intent intent)
	{
		// Checks that the intent targets the expected class before building it. The screen is made
		// visible so its views lay out.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> screen = Robolectric.buildActivity(type, intent);
		opened.add(screen);
		T activity = screen.setup().visible().get();
		StartTest.play(500);
		return activity;
	}

	/** The community, at its Mine tab once it shows the user. */
	private Activity openMine() throws Exception
	{
		Activity activity = openTheCommunity();
		// Clicks the bottom bar item whose label matches the given text.
		for(View item : activity.findViewById(cn.garmevio.communitylib.R.id.main_fragment_bottomBar).getTouchables())
		{
			if(item instanceof HomePageNavigationBar.ItemView && find(item, "\u6211\u7684") != null)
			{
				item.performClick();
			}
		}
		StartTest.play(500);
		// Mine has loaded once the user's nickname "Ann" is shown.
		waitUntil(() -> find(decor(activity), "Ann") != null);
		return activity;
	}

	/** Mine's "more" menu, then its entry of that id. */
	private static void openMineMenu(Activity mine, int entry)
	{
		mine.findViewById(cn.garmevio.communitylib.R.id.more_icon).performClick();
		// The menu shows as a PopupWindow, so the latest popup's content view holds the entry.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(entry).performClick();
		StartTest.play(500);
	}

	@Test
	public void theProfileEditorSavesANickname() throws Exception
	{
		Activity mine = openMine();
		openMineMenu(mine, cn.garmevio.communitylib.R.id.ll_someone_edit);
		MineEditActivity editor = open(MineEditActivity.class, shadowOf(mine).getNextStartedActivity());
		waitUntil(() -> find(decor(editor), "Ann") != null);
		editor.findViewById(cn.garmevio.communitylib.R.id.nicknameLayout).performClick();
		// The editor starts the nickname screen. Its intent is kept so the result can be delivered
		// back.
		Intent asked = shadowOf(editor).getNextStartedActivity();
		EditNickNameActivity nickname = open(EditNickNameActivity.class, asked);
		EditText input = (EditText)find(decor(nickname), "Ann");
		input.setText("Annie");
		// The confirm button is found by its label text.
		tap(decor(nickname), "\u5b8c\u6210");
		waitUntil(() -> shadowOf(nickname).getResultIntent() != null);
		// The test drives each activity on its own, so the nickname screen's result is handed to
		// the editor by hand. Afterwards the server record and the editor both read "Annie".
		shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, shadowOf(nickname).getResultIntent());
		assertEquals("Annie", community.user(userId).optString("nickname"));
		assertTrue(find(decor(editor), "Annie") != null);
	}

	@Test
	public void theFansCountOpensWhoFollowsTheUser() throws Exception
	{
		// The first id follows the second, so Bo follows Ann and Ann's fans count becomes 1.
		community.follow("2002", userId);
		Activity mine = openMine();
		TextView fans = mine.findViewById(cn.garmevio.communitylib.R.id.tv_fans_count);
		waitUntil(() -> "1".contentEquals(fans.getText()));
		mine.findViewById(cn.garmevio.communitylib.R.id.fansCountLayout).performClick();
		FollowListActivity list = open(FollowListActivity.class, shadowOf(mine).getNextStartedActivity());
		waitUntil(() -> find(decor(list), "Bo") != null);
	}

	@Test
	public void aThreadCollectedFromMyPostsShowsInMyCollections() throws Exception
	{
		community.putCircle(new JSONObject().put("quan_id", "1").put("name", "Seaside").put("user_id", "2002"));
		// The thread is Ann's, in Bo's circle "1", dated now in seconds, with no images.
		community.addThread(new JSONObject().put("thread_id", "8001").put("quan_id", "1").put("user_id", userId).put("title", "a ride")
				.put("content", "by the sea").put("add_time", String.valueOf(System.currentTimeMillis() / 1000)).put("img_source", new JSONArray()));
		Activity mine = openMine();
		openMineMenu(mine, cn.garmevio.communitylib.R.id.ll_someone_speech);
		CollectionActivity posts = open(CollectionActivity.class, shadowOf(mine).getNextStartedActivity());
		waitUntil(() -> find(decor(posts), "a ride") != null);
		tap(decor(posts), "a ride");
		ThreadDetailActivity thread = open(ThreadDetailActivity.class, shadowOf(posts).getNextStartedActivity());
		// detailView and its collectIcon are private. The icon field is looked up on the detail
		// view's runtime class.
		java.lang.reflect.Field view = ThreadDetailActivity.class.getDeclaredField("detailView");
		view.setAccessible(true);
		Object detail = view.get(thread);
		java.lang.reflect.Field icon = detail.getClass().getDeclaredField("collectIcon");
		icon.setAccessible(true);
		waitUntil(() -> has(decor(thread), "Seaside")); // the thread's page, with its circle
		((View)icon.get(detail)).performClick();
		StartTest.play(500);
		// Mine's collect entry now lists the thread collected above.
		openMineMenu(mine, cn.garmevio.communitylib.R.id.ll_someone_collect);
		CollectionActivity collections = open(CollectionActivity.class, shadowOf(mine).getNextStartedActivity());
		waitUntil(() -> find(decor(collections), "a ride") != null);
	}

	@Test
	public void aLikedPostsTopicOpensTheTopicsPageFeaturingIt() throws Exception
	{
		community.putTopic(new JSONObject().put("topic_id", "31").put("title", "walk").put("summary", "walks by the sea"));
		// Bo's article is tagged with the topic "walk", whose uri carries tag=walk.
		community.addArticle(new JSONObject().put("art_id", "7001").put("user_id", "2002").put("type", 1).put("content", "a walk")
				.put("add_time", String.valueOf(System.currentTimeMillis() / 1000)).put("cover_img_url", "")
				.put("topic", new JSONArray().put(new JSONObject().put("title", "walk").put("uri", "sns://goto?type=inner_app&pid=1280213&tag=walk"))));
		Activity activity = openTheCommunity();
		// Switches to the bottom bar tab with that label, where Bo's article is listed.
		for(View item : activity.findViewById(cn.garmevio.communitylib.R.id.main_fragment_bottomBar).getTouchables())
		{
			if(item instanceof HomePageNavigationBar.ItemView && find(item, "\u5173\u6ce8") != null)
			{
				item.performClick();
			}
		}
		StartTest.play(500);
		waitUntil(() -> find(decor(activity), "walk") != null);
		activity.findViewById(cn.garmevio.communitylib.R.id.ivZan).performClick(); // liked, the post is among the topic's featured
		// The like is recorded on the server before the topic is opened.
		waitUntil(() -> community.likes("7001").contains(userId));
		tap(decor(activity), "walk");
		TopicActivity topic = open(TopicActivity.class, shadowOf(activity).getNextStartedActivity());
		waitUntil(() -> find(decor(topic), "walks by the sea") != null);
		waitUntil(() -> featured(topic).contains("7001"));
	}

	@Test
	public void aCommentWrittenFromTheTopicPageShowsUnderItsPostThere() throws Exception
	{
		community.putTopic(new JSONObject().put("topic_id", "31").put("title", "walk").put("summary", "walks by the sea"));
		community.addArticle(new JSONObject().put("art_id", "7001").put("user_id", "2002").put("type", 1).put("content", "a walk")
				.put("add_time", String.valueOf(System.currentTimeMillis() / 1000)).put("cover_img_url", "")
				.put("topic", new JSONArray().put(new JSONObject().put("title", "walk").put("uri", "sns://goto?type=inner_app&pid=1280213&tag=walk"))));
		Activity activity = openTheCommunity();
		for(View item : activity.findViewById(cn.garmevio.communitylib.R.id.main_fragment_bottomBar).getTouchables())
		{
			if(item instanceof HomePageNavigationBar.ItemView && find(item, "\u5173\u6ce8") != null)
			{
				item.performClick();
			}
		}
		StartTest.play(500);
		waitUntil(() -> find(decor(activity), "walk") != null);
		activity.findViewById(cn.garmevio.communitylib.R.id.ivZan).performClick(); // liked, featured on its topic's page, with no comment yet
		waitUntil(() -> community.likes("7001").contains(userId));
		tap(decor(activity), "walk");
		TopicActivity topic = open(TopicActivity.class, shadowOf(activity).getNextStartedActivity());
		waitUntil(() -> featured(topic).contains("7001"));
		// the post's comment button on the topic page opens its thread, where the user comments
		topic.findViewById(cn.garmevio.communitylib.R.id.ivCmt).performClick();
		// Built and kept for teardown like open does, but without its class check and play.
		ActivityController<OpusDetailActivity> thread = Robolectric.buildActivity(OpusDetailActivity.class, shadowOf(topic).getNextStartedActivity());
		opened.add(thread);
		OpusDetailActivity detail = thread.setup().visible().get();
		View list = detail.findViewById(cn.garmevio.communitylib.R.id.opus_detail_listview);
		waitUntil(() -> find(list, "a walk") != null);
		((TextView)detail.findViewById(cn.garmevio.communitylib.R.id.bottom_input_view_edittext)).setText("what a view");
		detail.findViewById(cn.garmevio.communitylib.R.id.bottom_input_view_send_btn).performClick();
		waitUntil(() -> find(list, "what a view") != null);
		// Removed from the list so teardown does not destroy this screen a second time.
		opened.remove(thread);
		thread.pause().stop().destroy(); // back to the topic page
		// The topic page shows the comment as the commenter's name and the text, joined by the
		// character given in the string.
		waitUntil(() -> has(decor(topic), "Ann\uff1awhat a view"));
	}

	/** The ids of the posts that the topic page's featured tab holds. */
	private static List<String> featured(TopicActivity topic)
	{
		// Collects post ids from the private opusList of each TopicOpusListFragment. A reflection
		// failure becomes an AssertionError, so the polling test fails at once.
		List<String> ids = new ArrayList<>();
		for(androidx.fragment.app.Fragment fragment : topic.getSupportFragmentManager().getFragments())
		{
			if(fragment instanceof TopicOpusListFragment)
			{
				try
				{
					java.lang.reflect.Field list = TopicOpusListFragment.class.getDeclaredField("opusList");
					list.setAccessible(true);
					for(OpusListInfo opus : (List<OpusListInfo>)list.get(fragment))
					{
						ids.add(opus.id);
					}
				}
				catch(ReflectiveOperationException e)
				{
					throw new AssertionError(e);
				}
			}
		}
		return ids;
	}

	@Test
	public void theSearchFindsAUserByName() throws Exception
	{
		Activity activity = openTheCommunity();
		activity.findViewById(cn.garmevio.communitylib.R.id.meet_fragment_searchBtn).performClick();
		StartTest.play(500);
		SearchActivity search = open(SearchActivity.class, shadowOf(activity).getNextStartedActivity());
		((EditText)search.findViewById(cn.garmevio.communitylib.R.id.searchText)).setText("b");
		// The query "b" must list Bo and not Ann.
		waitUntil(() -> has(decor(search), "Bo"));
		assertTrue(!has(decor(search), "Ann"));
	}

	/** A tap on the entry of that text in the popup shown last. */
	private static void tapInPopup(String text)
	{
		// Works on the popup shown last, so its popup must already be open before each call.
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
	}

	@Test
	public void aFanBlockedOnTheirPageShowsInTheBlockList() throws Exception
	{
		community.follow("2002", userId);
		Activity mine = openMine();
		mine.findViewById(cn.garmevio.communitylib.R.id.fansCountLayout).performClick();
		FollowListActivity fans = open(FollowListActivity.class, shadowOf(mine).getNextStartedActivity());
		waitUntil(() -> find(decor(fans), "Bo") != null);
		tap(decor(fans), "Bo");
		TaActivity page = open(TaActivity.class, shadowOf(fans).getNextStartedActivity());
		waitUntil(() -> find(decor(page), "Bo") != null);
		page.findViewById(cn.garmevio.communitylib.R.id.more_icon).performClick();
		StartTest.play(500);
		// The first popup adds Bo to the block list and the second confirms it; both entries are
		// found by their resource strings.
		tapInPopup(page.getString(cn.garmevio.communitylib.R.string.add_black));
		StartTest.play(500);
		tapInPopup(page.getString(cn.garmevio.communitylib.R.string.ensure));
		waitUntil(() -> community.blockedBy(userId).contains("2002"));
		openMineMenu(mine, cn.garmevio.communitylib.R.id.ll_someone_setting);
		MineSettingActivity settings = open(MineSettingActivity.class, shadowOf(mine).getNextStartedActivity());
		settings.findViewById(cn.garmevio.communitylib.R.id.privateLayout).performClick();
		PrivateManagerActivity privacy = open(PrivateManagerActivity.class, shadowOf(settings).getNextStartedActivity());
		privacy.findViewById(cn.garmevio.communitylib.R.id.blockLayout).performClick();
		// Settings, then privacy, then the block list, which must now show Bo.
		BlockListActivity blocked = open(BlockListActivity.class, shadowOf(privacy).getNextStartedActivity());
		waitUntil(() -> find(decor(blocked), "Bo") != null);
	}

	@Test
	public void aFanRemovedFromAMutualFollowStaysFollowedSoTheNextTapUnfollows() throws Exception
	{
		community.follow("2002", userId);
		community.follow(userId, "2002");
		Activity mine = openMine();
		mine.findViewById(cn.garmevio.communitylib.R.id.fansCountLayout).performClick();
		FollowListActivity fans = open(FollowListActivity.class, shadowOf(mine).getNextStartedActivity());
		waitUntil(() -> find(decor(fans), "Bo") != null);
		tap(decor(fans), "Bo");
		TaActivity page = open(TaActivity.class, shadowOf(fans).getNextStartedActivity());
		waitUntil(() -> find(decor(page), "Bo") != null);
		page.findViewById(cn.garmevio.communitylib.R.id.more_icon).performClick();
		StartTest.play(500);
		tapInPopup(page.getString(cn.garmevio.communitylib.R.string.remove_fans));
		// Removing the fan stops Bo following Ann while Ann still follows Bo.
		waitUntil(() -> !community.isFollowing("2002", userId));
		StartTest.play(500);
		// The follow button on Bo's page still shows Ann following Bo, so this tap unfollows.
		page.findViewById(cn.garmevio.communitylib.R.id.fl_follow_bg).performClick();
		waitUntil(() -> !community.isFollowing(userId, "2002"));
	}
}
