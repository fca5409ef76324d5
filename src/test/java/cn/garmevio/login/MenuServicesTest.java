/*
 * Runs the app from its launch under Robolectric and exercises the menu's language, skin, credits,
 * mall and task-centre entries. Local account and material servers start in setUp, while the
 * credits, mall and mission servers are started and stopped inside the single test that uses each.
 * setUp clears the UserSettings singleton by reflection so the settings load again, and tearDown
 * resets the theme colour and the saved skin along with the servers and properties. Helpers search
 * the view tree by text, id or type, tap by click or by dispatched touch events, and poll with
 * StartTest.play until a condition holds or the test fails.
 */
package cn.garmevio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.garmevio.flags.AppConfig;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.resource.DownloadMgr;
import com.elnenor.beautymall.ui.activities.goods.GoodsDetailsActivity;
import com.elnenor.beautymall.ui.activities.homepage.NewBeautyMallHomeActivity;
import com.elnenor.beautymall.ui.activities.shopbag.PlaceOrderActivity;
import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.ui.activities.HallActivity;
import my.zaldeZo.Configure;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.StartTest;
import stubs.account.AccountServer;
import stubs.credits.CreditsServer;
import stubs.mall.MallServer;
import stubs.materials.MaterialServer;
import stubs.mission.MissionServer;

/**
 * The personal centre's services from the app's start: the language, the skins, the credits that
 * the menu's top shows, the mall's goods on to an unpaid order, and the task centre's missions, on
 * the account, credits, mall, mission and materials stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuServicesTest
{
	private AccountServer accounts;
	private MaterialServer materials;
	private String userId;
	private PocoCamera main;
	private Home4Page home;

	@Before
	public void setUp() throws Exception
	{
		// A new process: the user's settings (which save the settings file through their context) are read again.
		Field settings = cn.garmevio.setting.UserSettings.class.getDeclaredField("s_instance");
		settings.setAccessible(true);
		// The field is static, so a null target is used, and the next use of the settings creates
		// them again.
		settings.set(null, null);
		accounts = new AccountServer();
		accounts.start();
		System.setProperty("garmevio.account.server", accounts.address());
		// The phone, password and nickname here are those the tests sign in with and look for; the
		// returned id ties the other servers to this user.
		userId = accounts.addAccount("86", "13800000001", "secret1", "Ann");
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
	}

	@After
	public void tearDown() throws Exception
	{
		// The skin test changes the global theme colour and the saved skin_color; both are reset
		// so later tests start with the default look.
		AppConfig.themeColor = 0;
		Configure.setMapValue("skin_color", null);
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		System.clearProperty("garmevio.account.server");
		accounts.stop();
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException
	{
		// Polls up to 300 times, each a 10 ms sleep plus StartTest.play(100), then asserts, so a
		// condition not met in time fails the test.
		for(int i = 0; i < 300 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(10);
			StartTest.play(100);
		}
		assertTrue(done.getAsBoolean());
	}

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

	private static PopupWindow spec(Field popup, Activity details)
	{
		try
		{
			// Turns the checked access exception into a test failure, so the helper can be called
			// inside the lambdas passed to waitUntil.
			return (PopupWindow)popup.get(details);
		}
		catch(IllegalAccessException e)
		{
			throw new AssertionError(e);
		}
	}

	private static boolean shown(Field popup, Activity details)
	{
		// The popup field can be null, so it is checked before isShowing.
		return spec(popup, details) != null && spec(popup, details).isShowing();
	}

	/** Whether a view of the id shows the text. */
	private static boolean shows(View v, int id, String text)
	{
		// Matches by id and exact text with no visibility check, so a list row that is not on
		// screen still counts.
		if(v.getId() == id && v instanceof TextView && text.contentEquals(((TextView)v).getText()))
		{
			return true;
		}
		for(int i = 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++)
		{
			if(shows(((ViewGroup)v).getChildAt(i), id, text))
			{
				return true;
			}
		}
		return false;
	}

	/** The first list in the view. */
	private static RecyclerView recycler(View v)
	{
		// Depth-first, so the first list in child order wins.
		if(v instanceof RecyclerView)
		{
			return (RecyclerView)v;
		}
		for(int i = 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++)
		{
			RecyclerView found = recycler(((ViewGroup)v).getChildAt(i));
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
		while(!v.isClickable())
		{
			v = (View)v.getParent();
		}
		v.performClick();
		StartTest.play(500);
	}

	/** A finger's tap on the view, which a view that takes no taps ignores. */
	private static void touch(View v) throws InterruptedException
	{
		Thread.sleep(1100); // the mall's buttons take one tap a second
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms later, both at (1, 1), go through dispatchTouchEvent, so the
		// view's own touch handling decides whether it is a tap, unlike performClick.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		StartTest.play(200);
	}

	private void launchToHome() throws Exception
	{
		Method launch = StartTest.class.getDeclaredMethod("launchToHome", List.class);
		launch.setAccessible(true);
		main = (PocoCamera)launch.invoke(null, new ArrayList<String>());
		LoginChecker.clearLoginInfo(main);
		home = (Home4Page)main.getTopPage();
	}

	/** From the app's start: "Menu", then its top's login with the account's phone and password. */
	private void signInFromTheMenu() throws Exception
	{
		launchToHome();
		tap(home, "Menu");
		tap(home, main.getString(R.string.not_login));
		final LoginPage login = (LoginPage)main.getTopPage();
		waitUntil(() -> login.layoutReady);
		login.phoneInput.setText("13800000001");
		login.passwordInput.setText("secret1");
		Thread.sleep(1100); // the login button takes one tap a second
		login.loginButton.performClick();
		waitUntil(() -> LoginChecker.isLoggedIn(main, null) && main.getTopPage() == home);
	}

	/** English picked under a Chinese system: the app is made again in English with its pages back. */
	@Test
	@Config(qualifiers = "zh-rCN")
	public void englishPickedInTheSettingsShowsThePagesAgain() throws Exception
	{
		launchToHome();
		tap(home, "Menu");
		tap(home, "Settings");
		// The language entry is found by its string resource, so it matches under the Chinese
		// qualifier.
		tap((View)main.getTopPage(), main.getString(R.string.setting_language));
		IPage languages = main.getTopPage();
		// The page is checked by class name before English is tapped on it.
		assertEquals("cn.garmevio.setting.LanguagePage", languages.getClass().getName());
		tap(languages, "English");
		StartTest.play(500);

		// The language change is expected to replace the main activity, whose static main field
		// then holds a new instance.
		PocoCamera again = PocoCamera.main;
		assertNotSame(main, again);
		assertEquals("en", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
		IPage shown = again.getTopPage();
		// On failure, the message is the top page's string form.
		assertTrue(String.valueOf(shown), shown != null && ((View)shown).isShown());
		// Up to three backs, each followed by play(500), must reach the home without the activity
		// finishing.
		for(int i = 0; i < 3 && !(again.getTopPage() instanceof Home4Page); i++)
		{
			again.getTopPage().onBack();
			StartTest.play(500);
		}
		assertTrue("back leads to the home", again.getTopPage() instanceof Home4Page && !again.isFinishing());
	}

	/**
	 * The skin pressed on the skins page is the app's theme colour when back on the home, whose centre
	 * ring takes it; the next start (a new process: no theme colour, the settings read again) shows it again.
	 */
	@Test
	public void aSkinChosenShowsOnTheHome() throws Exception
	{
		launchToHome();
		tap(home, "Menu");
		tap(home, "Skins");
		// The skin item that takes the touches is two parents up from the Ocean label.
		View ocean = (View)find((View)main.getTopPage(), "Ocean").getParent().getParent();
		for(int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
		{
			// Down, then up, at (5, 5), each followed by play(300), go through the item's own
			// touch handling.
			ocean.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
			StartTest.play(300);
		}
		main.getTopPage().onBack();
		StartTest.play(500);
		assertTrue(main.getTopPage() == home);
		// The test expects 0xff1e88e5 for Ocean, both from GetSkinColor and as an SRC_IN filter on
		// the home main view's private centerRing.
		assertEquals(0xff1e88e5, cn.garmevio.advanced.ImageUtils.GetSkinColor());
		Field ring = home.getMainView().getClass().getDeclaredField("centerRing");
		ring.setAccessible(true);
		assertEquals(new PorterDuffColorFilter(0xff1e88e5, PorterDuff.Mode.SRC_IN), ((View)ring.get(home.getMainView())).getBackground().getColorFilter());

		main.finish();
		StartTest.play(500);
		AppConfig.themeColor = 0;
		Configure.readConfig(RuntimeEnvironment.getApplication());
		launchToHome();
		assertEquals(0xff1e88e5, cn.garmevio.advanced.ImageUtils.GetSkinColor());
		// The Field taken from the first home's main view class is read on the new one, so both
		// must be of that class.
		assertEquals(new PorterDuffColorFilter(0xff1e88e5, PorterDuff.Mode.SRC_IN), ((View)ring.get(home.getMainView())).getBackground().getColorFilter());
	}

	/** The menu's top shows the credits that the credits service keeps for the user. */
	@Test
	public void theMenusTopShowsTheUsersCredits() throws Exception
	{
		// The two servers are wired both ways: credits gets accounts::owner, and the account
		// server takes credits::total as its source of credits.
		CreditsServer credits = new CreditsServer(accounts::owner);
		try
		{
			credits.award(userId, 70);
			accounts.creditsFrom(credits::total);
			signInFromTheMenu();
			// The 70 awarded before sign-in must show on the menu's top as the text "Credits 70".
			waitUntil(() -> find(home, "Credits 70") != null);
		}
		finally
		{
			// Stopped here, since tearDown knows nothing of this server.
			credits.stop();
		}
	}

	/**
	 * The menu's mall, for the signed-in user: a goods tapped, put in the bag by a tap on its page,
	 * then bought at once; the unpaid order's page shows its totals, and a pay that the pay centre
	 * does not confirm tells it once.
	 */
	@Test
	public void aGoodsFromTheMenusMallGoesInTheBagAndOnToAnUnpaidOrder() throws Exception
	{
		MallServer mall = new MallServer();
		// Goods 101 is priced 99.0 and 129.0, with one SKU, 1001; its name and the SKU's label are
		// matched as text below.
		MallServer.Goods lipstick = mall.addGoods(101, "\u53e3\u7ea2", 99.0, 129.0);
		mall.addSku(lipstick, 1001, "\u7ea2\u8272", 3);
		// The mall knows the user by the numeric form of the account id and the same phone.
		mall.addUser(Long.parseLong(userId), "13800000001");
		// start() returns the address put under beautymall.server, which is cleared in finally.
		System.setProperty("beautymall.server", mall.start());
		try
		{
			signInFromTheMenu();
			tap(home, "Beauty mall");
			Activity mallHome = Robolectric.buildActivity(NewBeautyMallHomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
			waitUntil(() -> find(mallHome.getWindow().getDecorView(), "\u53e3\u7ea2") != null);
			View goods = find(mallHome.getWindow().getDecorView(), "\u53e3\u7ea2");
			// Climbs from the name label to the list's direct child, the row that takes the click.
			while(!(goods.getParent() instanceof RecyclerView))
			{
				goods = (View)goods.getParent();
			}
			// The same one-tap-a-second pause as touch, before a plain click.
			Thread.sleep(1100);
			goods.performClick();
			GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, shadowOf(mallHome).getNextStartedActivity()).setup().get();
			// The details page has loaded once the text ending in the 129.00 price shows.
			waitUntil(() -> find(details.getWindow().getDecorView(), "\u539f\u4ef7:\u00a5129.00") != null);

			touch(details.findViewById(com.elnenor.beautymall.R.id.tv_goods_detail_add));
			Field popupField = GoodsDetailsActivity.class.getDeclaredField("specPopup");
			popupField.setAccessible(true);
			// The spec popup sits in the private specPopup field; the wait needs it showing and
			// holding the SKU's label.
			waitUntil(() -> shown(popupField, details) && find(spec(popupField, details).getContentView(), "\u7ea2\u8272") != null);
			PopupWindow spec = spec(popupField, details);
			find(spec.getContentView(), "\u7ea2\u8272").performClick();
			touch(spec.getContentView().findViewById(com.elnenor.beautymall.R.id.tv_goods_detail_pop_add_shopping_bag));
			waitUntil(() -> !mall.cartOf(Long.parseLong(userId)).isEmpty());
			// The server's cart for the user must hold the SKU picked in the popup.
			assertEquals(1001, mall.cartOf(Long.parseLong(userId)).get(0).sku.id);

			touch(details.findViewById(com.elnenor.beautymall.R.id.tv_goods_detail_shopping_now));
			// The field is read again after buy-now, since it may now hold a new popup.
			waitUntil(() -> shown(popupField, details));
			PopupWindow buy = spec(popupField, details);
			touch(buy.getContentView().findViewById(com.elnenor.beautymall.R.id.tv_goods_detail_pop_buy_now));
			// peek rather than get, so the wait leaves the intent for the next line to take.
			waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
			PlaceOrderActivity placeOrder = Robolectric.buildActivity(PlaceOrderActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
			waitUntil(() -> find(placeOrder.getWindow().getDecorView(), "\u00a599.00") != null);
			touch(placeOrder.findViewById(com.elnenor.beautymall.R.id.btn_place_order_submit));
			waitUntil(() -> !mall.ordersOf(Long.parseLong(userId)).isEmpty());
			waitUntil(() -> shadowOf(placeOrder).peekNextStartedActivity() != null);
			Intent toUnpaid = shadowOf(placeOrder).getNextStartedActivity();
			Activity unpaid = Robolectric.buildActivity(Class.forName(toUnpaid.getComponent().getClassName()).asSubclass(Activity.class), toUnpaid)
					.create().start().postCreate(null).visible().resume().get();
			// the totals row, at the list's end
			waitUntil(() -> {
				RecyclerView rows = recycler(unpaid.getWindow().getDecorView());
				// Scrolling to the last row on each poll makes the list bind it, so the totals row
				// exists to be found.
				rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
				return shows(unpaid.getWindow().getDecorView(), com.elnenor.beautymall.R.id.tv_order_details_item_goods_info_totalMoney, "\u00a599.00");
			});

			// The toast count before paying, so that only the toasts this payment causes are
			// counted.
			int toasts = ShadowToast.shownToastCount();
			touch(unpaid.findViewById(com.elnenor.beautymall.R.id.btn_gopay_order_details));
			// The order page's first fragment holds the repay popup in a private field.
			Object fragment = ((androidx.fragment.app.FragmentActivity)unpaid).getSupportFragmentManager().getFragments().get(0);
			Field repay = fragment.getClass().getDeclaredField("repayPopup");
			repay.setAccessible(true);
			View choose = ((PopupWindow)repay.get(fragment)).getContentView();
			View alipay = choose.findViewById(com.elnenor.beautymall.R.id.cbox_repay_alipay);
			// The pressed state is set around the click, as a finger's press would set it.
			alipay.setPressed(true);
			alipay.performClick();
			alipay.setPressed(false);
			touch(choose.findViewById(com.elnenor.beautymall.R.id.txt_repay_confirm_pay));
			waitUntil(() -> ShadowToast.shownToastCount() > toasts);
			StartTest.play(2000);
			// the pay centre's answer's hint, then the page's message, which takes over the mall's one toast
			assertEquals(2, ShadowToast.shownToastCount() - toasts);
			// The latest toast's own text view must hold the expected message, and the order must
			// keep status 0 on the server.
			assertEquals("\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u5728\u9650\u65f6\u5185\u5b8c\u6210\u4ed8\u6b3e\uff0c\u5426\u5219\u8ba2\u5355\u4f1a\u88ab\u7cfb\u7edf\u5173\u95ed",
					((TextView)ShadowToast.getLatestToast().getView().findViewById(com.elnenor.beautymall.R.id.tv_toast_bm)).getText().toString());
			assertEquals(0, mall.ordersOf(Long.parseLong(userId)).get(0).status);
		}
		finally
		{
			mall.stop();
			System.clearProperty("beautymall.server");
		}
	}

	/** The menu's task centre lists the mission server's missions; their rows, each loading its picture, go through the list's changes and recycling without an error. */
	@Test
	public void theTaskCentresMissionsShowWithTheirPictures() throws Exception
	{
		MissionServer missions = new MissionServer();
		missions.start();
		long now = System.currentTimeMillis();
		// Missions 7 and 8 run from one second ago to two days ahead, at 86400000 ms a day.
		missions.addMission(7, "Share a selfie", 3, 10, now - 1000, now + 86400000L * 2, 2, 50);
		missions.addMission(8, "Watch an ad", 5, 10, now - 1000, now + 86400000L * 2, 2, 20);
		// The earlier debug URL is kept so that finally can restore it.
		String saved = HttpConstant.BASE_URL_DEBUG;
		HttpConstant.BASE_URL_DEBUG = missions.address();
		HttpConstant.setModel(true);
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try
		{
			launchToHome();
			tap(home, "Menu");
			tap(home, main.getString(R.string.feature_task_hall));
			HallActivity hall = Robolectric.buildActivity(HallActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
			RecyclerView list = hall.findViewById(com.elnenor.missionhall.R.id.rv_hall);
			waitUntil(() -> list.getAdapter().getItemCount() >= 2);
			// stderr is captured only from here, once the rows exist, so only output from the
			// refresh, layout and detach below counts.
			System.setErr(new PrintStream(printed, true));
			for(int i = 0; i < 3; i++)
			{
				list.getAdapter().notifyDataSetChanged();
				// Each pass rebinds every row and lays the list out at 1080 by 1920, so rows bind
				// and recycle with their pictures loading.
				list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
				list.layout(0, 0, 1080, 1920);
				StartTest.play(500);
			}
			// Removing the adapter detaches and recycles the remaining rows.
			list.setAdapter(null);
			StartTest.play(500);
		}
		finally
		{
			System.setErr(err);
			HttpConstant.BASE_URL_DEBUG = saved;
			HttpConstant.setModel(false);
			missions.stop();
		}
		// The captured output serves as the failure message; any printed NullPointerException
		// fails the test.
		assertTrue(printed.toString(), !printed.toString().contains("NullPointerException"));
	}
}
