/*
 * Drives the app end to end under Robolectric: each test starts local account and community
 * servers, signs a user in through the menu's login page, enters the community through its centre
 * activity and checks what its feed, thread, comment, notice and circle pages show. Robolectric
 * only records started activities, so the helpers take each recorded Intent, build its activity by
 * hand and add its controller to opened, which tearDown destroys in reverse order. Posts and
 * threads go onto the community server before the community opens. UI checks poll through
 * waitUntil instead of asserting at once, and the find helpers match exact shown text.
 */
package cn.garmevio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
import org.robolectric.shadows.ShadowToast;

import cn.garmevio.home.home4.Home4Page;
import com.velrivex.common.CommunityImpl.CommunityCenterActivity;
import com.velrivex.common.chatlist.NotificationDataUtils;
import com.velrivex.common.circle.main.CircleFragment;
import com.velrivex.common.mainpage.CommunityMainActivity;
import com.velrivex.common.mainpage.HomePageNavigationBar;
import com.velrivex.common.network.ApiClient;
import com.velrivex.common.network.AppConfig;
import com.velrivex.common.network.DataManager;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.common.news.comment.CommentActivity;
import com.velrivex.common.opusdetailpage.OpusDetailActivity;
import com.velrivex.common.serverapi.ProtocolParams;
import com.velrivex.common.threaddetail.threaddetail.ThreadDetailActivity;
import com.velrivex.common.videocomp.VideoCompService;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.StartTest;
import stubs.account.AccountServer;
import stubs.community.CommunityServer;

/**
 * The community's threads, comments, feeds and circle tab and the chat list's notices from the
 * app's start, for a user signed in at the menu who opens its "Community", on the account and community stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityThreadTest
{
	/**
	 * Local account server; its address reaches the app through a system property set in setUp.
	 */
	private AccountServer accounts;
	private CommunityServer community;
	/**
	 * Ann's id as the account server issued it, reused as her community user id so both servers
	 * agree on who is signed in.
	 */
	private String userId;
	/**
	 * Reassigned by every sign-in, so a second sign-in in one test makes main and home point at
	 * the newly launched app.
	 */
	private PocoCamera main;
	private Home4Page home;
	/** The community's screens that a test opened: they close at its end, leaving the app's event bus. */
	private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

	/**
	 * Starts both servers and points the app's network layer at them before any test launches the
	 * app.
	 */
	@Before
	public void setUp() throws Exception
	{
		accounts = new AccountServer();
		accounts.start();
		System.setProperty("garmevio.account.server", accounts.address());
		userId = accounts.addAccount("86", "13800000001", "secret1", "Ann");
		community = new CommunityServer();
		community.putUser(new JSONObject().put("user_id", userId).put("nickname", "Ann"));
		// Bo gets the fixed id "2002", which the tests use directly as a post author or commenter
		// without an account.
		community.putUser(new JSONObject().put("user_id", "2002").put("nickname", "Bo"));
		community.start();
		AppConfig.setEnvironment("local");
		ProtocolParams.sEnvironment = "local";
		// The community server's base URL is assigned before init() is called.
		RequestBuilder.baseUrl = community.baseUrl();
		RequestBuilder.init();
	}

	/**
	 * Controllers are destroyed newest first, so pages started from a host close before that host
	 * does.
	 */
	@After
	public void tearDown() throws Exception
	{
		for(int i = opened.size() - 1; i >= 0; i--)
		{
			opened.get(i).pause().stop().destroy();
		}
		// The notice counts live on a singleton that outlives a test in the same JVM, so they are
		// reset here.
		NotificationDataUtils.getInstance().clearUnread(); // the chat list's notice counts, none in a new process
		System.clearProperty("garmevio.account.server");
		accounts.stop();
		community.stop();
	}

	/**
	 * Polls up to 1000 rounds, each sleeping 10 ms and calling StartTest.play(100), and stops as
	 * soon as the condition holds.
	 */
	private static void waitUntil(BooleanSupplier done) throws InterruptedException
	{
		for(int i = 0; i < 1000 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(10);
			StartTest.play(100);
		}
		// Checks the condition once more, so a timeout fails the test as an assertion and not as a
		// silent pass.
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Depth-first, pre-order search that returns the first TextView matching the text, or null
	 * when none matches.
	 */
	private static View find(View v, String text)
	{
		// contentEquals compares any CharSequence, including styled text. isShown also requires
		// every ancestor to be visible, so hidden tabs and panels never match.
		if(v instanceof TextView && v.isShown() && text.contentEquals(((TextView)v).getText()))
		{
			return v;
		}
		// The loop only runs for a ViewGroup; for any other view the condition is false at once
		// and null is returned.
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

	/** A tap on the entry of that text: its clickable self or parent. */
	private static void tap(View root, String text)
	{
		View v = find(root, text);
		// Precondition: the text is shown under root and it or one of its ancestors is clickable.
		// A label inside a clickable row taps the row.
		while(!v.isClickable())
		{
			v = (View)v.getParent();
		}
		v.performClick();
		StartTest.play(500);
	}

	private void signInFromTheMenu() throws Exception
	{
		signInFromTheMenu("13800000001", "secret1");
	}

	/** From the app's start: "Menu", then its top's login with the account's phone and password. */
	private void signInFromTheMenu(String phone, String password) throws Exception
	{
		// Looked up with getDeclaredMethod and setAccessible, then invoked with a null receiver as
		// a static method, with an empty argument list.
		Method launch = StartTest.class.getDeclaredMethod("launchToHome", List.class);
		launch.setAccessible(true);
		main = (PocoCamera)launch.invoke(null, new ArrayList<String>());
		// Starts from a signed-out state, so the menu shows the not-logged-in entry that the next
		// tap looks for.
		LoginChecker.clearLoginInfo(main);
		home = (Home4Page)main.getTopPage();
		tap(home, "Menu");
		StartTest.play(500);
		tap(home, main.getString(R.string.not_login));
		final LoginPage login = (LoginPage)main.getTopPage();
		// The phone and password fields are only filled after the login page reports its layout
		// ready.
		waitUntil(() -> login.layoutReady);
		login.phoneInput.setText(phone);
		login.passwordInput.setText(password);
		Thread.sleep(1100); // the login button takes one tap a second
		login.loginButton.performClick();
		// Sign-in is done only when the account is logged in and the login page has closed back to
		// the home page.
		waitUntil(() -> LoginChecker.isLoggedIn(main, null) && main.getTopPage() == home);
	}

	/** The menu's community: CommunityCenterActivity, then its main screen, for the signed-in user. */
	private Activity openTheCommunity() throws Exception
	{
		signInFromTheMenu();
		return enterTheCommunity();
	}

	/** The signed-in menu's "Community". */
	private Activity enterTheCommunity() throws Exception
	{
		tap(home, "Community");
		// Tapping only records the Intent. This takes it, checks it targets the centre activity,
		// and builds that activity by hand.
		Intent center = shadowOf(main).getNextStartedActivity();
		assertEquals(CommunityCenterActivity.class.getName(), center.getComponent().getClassName());
		// Binds the video service's binder for that component, so the community's bindService
		// calls get a real binder.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(main, VideoCompService.class), Robolectric.setupService(VideoCompService.class).onBind(null));
		ActivityController<CommunityCenterActivity> host = Robolectric.buildActivity(CommunityCenterActivity.class, center);
		opened.add(host);
		Activity centre = host.setup().get();
		// The centre activity starts the main community screen as soon as it is set up; that
		// recorded Intent builds the screen this method returns.
		ActivityController<CommunityMainActivity> screen = Robolectric.buildActivity(CommunityMainActivity.class, shadowOf(centre).getNextStartedActivity());
		opened.add(screen);
		Activity community = screen.setup().visible().get();
		StartTest.play(500);
		return community;
	}

	/**
	 * Clicks each bottom-bar item view that shows the name. If none matches, nothing is clicked
	 * and the test fails later in its own wait.
	 */
	private static void openTab(Activity activity, String name) throws Exception
	{
		for(View item : activity.findViewById(cn.garmevio.communitylib.R.id.main_fragment_bottomBar).getTouchables())
		{
			if(item instanceof HomePageNavigationBar.ItemView && find(item, name) != null)
			{
				item.performClick();
			}
		}
		StartTest.play(500);
	}

	/** The feed ("关注") with its post, whose comment button opens the post's thread. */
	private Activity openTheThread(Activity activity) throws Exception
	{
		openTab(activity, "\u5173\u6ce8");
		waitUntil(() -> find(activity.getWindow().getDecorView(), "a walk") != null);
		// findViewById returns the first comment button in the hierarchy; with the single post
		// from addPost, that is the post's own.
		activity.findViewById(cn.garmevio.communitylib.R.id.ivCmt).performClick();
		Intent threadIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(OpusDetailActivity.class.getName(), threadIntent.getComponent().getClassName());
		ActivityController<OpusDetailActivity> thread = Robolectric.buildActivity(OpusDetailActivity.class, threadIntent);
		opened.add(thread);
		Activity detail = thread.setup().visible().get();
		StartTest.play(500);
		return detail;
	}

	private void addPost(String authorId) throws Exception
	{
		// Always the same art_id, 7001, which the notice test uses to comment on it. add_time is
		// in seconds, so the post counts as just posted.
		community.addArticle(new JSONObject().put("art_id", "7001").put("user_id", authorId).put("type", 1).put("content", "a walk")
				.put("add_time", String.valueOf(System.currentTimeMillis() / 1000)).put("cover_img_url", "").put("cover_img_width", 640).put("cover_img_height", 360));
	}

	@Test
	public void aThreadShowsItsPostAboveItsCommentBar() throws Exception
	{
		addPost("2002");
		Activity detail = openTheThread(openTheCommunity());
		View list = detail.findViewById(cn.garmevio.communitylib.R.id.opus_detail_listview);
		View bar = detail.findViewById(cn.garmevio.communitylib.R.id.opus_detail_bottom_bar);
		waitUntil(() -> find(list, "a walk") != null);
		// the bar takes its own height at the page's bottom; the list between the title and it shows the post
		assertTrue(bar.getHeight() < detail.getWindow().getDecorView().getHeight() / 3);
		assertTrue(list.getHeight() > bar.getHeight());
		// Equal edges mean the list ends exactly where the bar starts, with no gap or overlap
		// between them.
		assertEquals(bar.getTop(), list.getBottom());
	}

	@Test
	public void theFeedShowsItsPostsWithoutTheEmptyPanel() throws Exception
	{
		addPost("2002");
		Activity activity = openTheCommunity();
		openTab(activity, "\u5173\u6ce8");
		// the newest post shows first (loadLatest), the panel goes once the first page (last_id "0") comes
		waitUntil(() -> find(activity.getWindow().getDecorView(), "a walk") != null
				&& !activity.findViewById(cn.garmevio.communitylib.R.id.friend_default_view).isShown());
	}

	@Test
	public void aCommentOnAThreadIsKeptAndShowsOnTheAuthorsComments() throws Exception
	{
		addPost(userId);
		Activity detail = openTheThread(openTheCommunity());
		View list = detail.findViewById(cn.garmevio.communitylib.R.id.opus_detail_listview);
		waitUntil(() -> find(list, "a walk") != null);
		TextView input = detail.findViewById(cn.garmevio.communitylib.R.id.bottom_input_view_edittext);
		input.setText("what a view");
		detail.findViewById(cn.garmevio.communitylib.R.id.bottom_input_view_send_btn).performClick();
		// Waiting on the list shows the sent comment came back into the thread and not only into
		// the input field.
		waitUntil(() -> find(list, "what a view") != null);
		// the author's comments, from the menu
		tap(home, "Comments");
		// The menu's "Comments" entry starts its page from main, so the Intent is taken from main
		// and not from the community screens.
		Intent comments = shadowOf(main).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
		ActivityController<CommentActivity> page = Robolectric.buildActivity(CommentActivity.class, comments);
		opened.add(page);
		Activity commentPage = page.setup().visible().get();
		// Both the comment text and the commenter's nickname, Ann, must show on the page.
		waitUntil(() -> find(commentPage.getWindow().getDecorView(), "what a view") != null
				&& find(commentPage.getWindow().getDecorView(), "Ann") != null);
	}

	@Test
	public void theAuthorDeletesTheirPostFromItsThread() throws Exception
	{
		addPost(userId);
		Activity activity = openTheCommunity();
		Activity detail = openTheThread(activity);
		waitUntil(() -> find(detail.findViewById(cn.garmevio.communitylib.R.id.opus_detail_listview), "a walk") != null);
		// the title's "more": the author's menu deletes the post once its dialog is confirmed
		java.lang.reflect.Field bar = OpusDetailActivity.class.getDeclaredField("titleBar");
		bar.setAccessible(true);
		java.lang.reflect.Field more = com.velrivex.ctrls.TitleBarView.class.getDeclaredField("moreButton");
		more.setAccessible(true);
		((View)more.get(bar.get(detail))).performClick();
		StartTest.play(500);
		// The delete entry is tapped in the most recent popup window, and the confirm button in
		// the most recent dialog.
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "\u5220\u9664");
		tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(cn.garmevio.communitylib.R.string.ensure));
		waitUntil(detail::isFinishing);
		// The feed behind the closed thread has to drop the deleted post as well.
		waitUntil(() -> find(activity.getWindow().getDecorView(), "a walk") == null);
	}

	@Test
	public void theMeetPageShowsTheServersPostsWithoutAToast() throws Exception
	{
		addPost("2002");
		signInFromTheMenu();
		// Cleared after sign-in, so toasts from logging in do not count against the community's
		// first page.
		ShadowToast.reset();
		Activity activity = enterTheCommunity();
		waitUntil(() -> find(activity.getWindow().getDecorView(), "a walk") != null);
		// Gives late responses time to show a toast before asserting there was none.
		StartTest.play(1000);
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void theChatListsNoticesShowACommentOnTheUsersPostAndAReplyToTheirThread() throws Exception
	{
		addPost(userId);
		community.addThread(new JSONObject().put("thread_id", "6001").put("quan_id", "1").put("user_id", userId).put("title", "river walks")
				.put("content", "where to start").put("add_time", String.valueOf(System.currentTimeMillis() / 1000)));
		signInFromTheMenu();
		// Bo comments on Ann's post and posts under her thread, as the community's client sends them
		DataManager api = ApiClient.getInstance().getApi();
		// Both requests complete before the community opens, so the first notice load already sees
		// Bo's comment and reply.
		api.createComment(RequestBuilder.buildMultipartBody(main, new JSONObject().put("user_id", "2002").put("art_id", "7001").put("content", "what a view"))).blockingFirst();
		api.createPost(RequestBuilder.buildMultipartBody(main, new JSONObject().put("user_id", "2002").put("quan_id", "1").put("thread_id", "6001").put("content", "by the mill"))).execute();
		Activity activity = enterTheCommunity();
		openTab(activity, "\u6d88\u606f"); // "消息": each notice icon counts one unread
		View page = activity.getWindow().getDecorView();
		TextView showBadge = activity.findViewById(cn.garmevio.communitylib.R.id.chatlist_show_unread);
		TextView postBadge = activity.findViewById(cn.garmevio.communitylib.R.id.chatlist_post_unread);
		// Each badge must be shown and read exactly "1": one comment notice and one reply notice.
		waitUntil(() -> showBadge.isShown() && "1".contentEquals(showBadge.getText()) && postBadge.isShown() && "1".contentEquals(postBadge.getText()));
		activity.findViewById(cn.garmevio.communitylib.R.id.chatlist_notic_show_icon).performClick();
		String comment = "Bo \u8bc4\u8bba\u4e86\u4f60\u7684\u4f5c\u54c1: what a view";
		waitUntil(() -> find(page, comment) != null);
		// Back closes the opened notice list, which is checked before the post notices are opened
		// from the same chat list.
		activity.onBackPressed();
		waitUntil(() -> find(page, comment) == null);
		activity.findViewById(cn.garmevio.communitylib.R.id.chatlist_notic_post_icon).performClick();
		waitUntil(() -> find(page, "Bo \u56de\u590d\u4e86\u4f60\u7684\u5e16\u5b50: by the mill") != null);
	}

	@Test
	public void theMeetFlowShowsAnotherUsersThreadWhoseReplyReachesItsOwnersPostNotices() throws Exception
	{
		// Bo gets a real account here because he signs in later; his community id is the one the
		// account server returns.
		String bo = accounts.addAccount("86", "13800000002", "secret2", "Bo");
		community.putUser(new JSONObject().put("user_id", bo).put("nickname", "Bo"));
		community.addThread(new JSONObject().put("thread_id", "6001").put("quan_id", "1").put("user_id", bo).put("title", "river walks")
				.put("content", "where to start").put("add_time", String.valueOf(System.currentTimeMillis() / 1000)));
		// The community opens signed in as Ann, so she replies to Bo's thread.
		Activity activity = openTheCommunity();
		waitUntil(() -> find(activity.getWindow().getDecorView(), "river walks") != null);
		tap(activity.getWindow().getDecorView(), "river walks");
		Intent threadIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ThreadDetailActivity.class.getName(), threadIntent.getComponent().getClassName());
		ActivityController<ThreadDetailActivity> thread = Robolectric.buildActivity(ThreadDetailActivity.class, threadIntent);
		opened.add(thread);
		ThreadDetailActivity detail = thread.setup().visible().get();
		// a touch on the reply bar opens the reply box once the thread came (quanThread/detailPages); its send posts the reply
		java.lang.reflect.Field page = ThreadDetailActivity.class.getDeclaredField("detailView");
		page.setAccessible(true);
		java.lang.reflect.Field input = page.getType().getDeclaredField("quickCommentInput");
		input.setAccessible(true);
		View bar = (View)input.get(page.get(detail));
		// ACTION_DOWN is dispatched again on every poll until it is consumed. Only then is the
		// reply box's edit text looked for, because of the short-circuit &&.
		waitUntil(() -> bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0))
				&& detail.findViewById(cn.garmevio.communitylib.R.id.bedittext) != null);
		((TextView)detail.findViewById(cn.garmevio.communitylib.R.id.bedittext)).setText("by the mill");
		detail.findViewById(cn.garmevio.communitylib.R.id.btextView).performClick();
		waitUntil(() -> find((View)bar.getParent(), "1") != null); // the thread's post count, once the stand-in kept the reply
		// Bo, signed in at the menu, finds it on his "帖子" notices
		signInFromTheMenu("13800000002", "secret2");
		Activity his = enterTheCommunity();
		openTab(his, "\u6d88\u606f");
		his.findViewById(cn.garmevio.communitylib.R.id.chatlist_notic_post_icon).performClick();
		waitUntil(() -> find(his.getWindow().getDecorView(), "Ann \u56de\u590d\u4e86\u4f60\u7684\u5e16\u5b50: by the mill") != null);
	}

	@Test
	public void theCircleTabOpensTheCirclePage() throws Exception
	{
		Activity activity = openTheCommunity();
		openTab(activity, "\u5708\u5b50");
		// The circle fragment can sit inside another fragment, so the search walks the nested
		// fragment managers.
		CircleFragment circle = find(((FragmentActivity)activity).getSupportFragmentManager().getFragments());
		assertTrue(circle.isAdded() && !circle.isHidden() && circle.getView().isShown());
	}

	/**
	 * Depth-first over the fragments and their children; returns the first CircleFragment found,
	 * or null.
	 */
	private static CircleFragment find(List<Fragment> fragments)
	{
		for(Fragment fragment : fragments)
		{
			if(fragment instanceof CircleFragment)
			{
				return (CircleFragment)fragment;
			}
			// Only added fragments are searched, since getChildFragmentManager throws on a
			// fragment not yet attached.
			CircleFragment inner = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments()) : null;
			if(inner != null)
			{
				return inner;
			}
		}
		return null;
	}
}
