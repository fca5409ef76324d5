package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.garmevio.MaterialMgr2.ThemeListPage;
import cn.garmevio.exception.MyApplication;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.home.home4.MainPage;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.ResourceInitializer;
import stubs.live.LiveFeedServer;
import stubs.mall.MallServer;
import stubs.materials.MaterialServer;

import com.elnenor.beautymall.ui.activities.goods.GoodsDetailsActivity;
import com.elnenor.beautymall.ui.activities.homepage.NewBeautyMallHomeActivity;

/**
 * Starts the app as the launcher does, under the manifest's Application, until the home shows; it
 * prints what the screen shows and writes it to target/start-screen.png (README: "Start the
 * app"): the manifest's launcher activity (BootActivity) gets the permissions and hands on to the
 * main activity, which opens the home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest
{
	static final String[] GRANTED = {
			"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.INTERNET", "android.permission.ACCESS_WIFI_STATE",
			"android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_COARSE_LOCATION",
			"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE",
			"android.permission.REORDER_TASKS"};

	MaterialServer materials;

	/**
	 * The materials that the start loads come from the stand-in on this machine (README: the
	 * materials server).
	 */
	@Before
	public void pointAtTheMaterialsServer() throws Exception
	{
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		PocoCamera.s_downloader = null;
		// A new process: the user's settings are read again (an earlier test's keep its signed-in user).
		java.lang.reflect.Field settings = cn.garmevio.setting.UserSettings.class.getDeclaredField("s_instance");
		settings.setAccessible(true);
		settings.set(null, null);
	}

	@After
	public void stopTheMaterialsServer() throws Exception
	{
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		PocoCamera.s_downloader = null;
		// The album that a test opened keeps its application: the next test's starts afresh.
		java.lang.reflect.Field album = cn.garmevio.album.AlbumManager.class.getDeclaredField("instance");
		album.setAccessible(true);
		album.set(null, null);
	}

	@Test
	public void launcherIntentLeadsToTheHome() throws Exception
	{
		ArrayList<String> started = new ArrayList<>();
		PocoCamera main = launchToHome(started);
		IPage page = main.getTopPage();
		// The materials load on their own thread while the home shows; the run waits for it.
		Thread loader = materialsLoader();
		if(loader != null)
		{
			loader.join(60000);
		}
		assertTrue("the materials are loaded", (loader == null || !loader.isAlive()) && !ResourceInitializer.initInProgress);

		View root = main.getWindow().getDecorView();
		ArrayList<String> shown = new ArrayList<>();
		describe(root, shown);
		System.out.println("== Screen");
		System.out.println("started:  " + String.join(" -> ", started));
		System.out.println("activity: " + main.getClass().getName());
		System.out.println("page:     " + page.getClass().getName());
		for(String line : shown)
		{
			System.out.println("  " + line);
		}
		File png = new File("target/start-screen.png");
		writeScreen(root, png);
		System.out.println("screenshot: " + png.getAbsolutePath());
		assertTrue(shown.toString(), shown.size() > 3);
	}

	/**
	 * Starts the manifest's launcher activity, then each activity that the running one starts, as
	 * the system would, until the main activity shows the home.
	 */
	static PocoCamera launchToHome(List<String> started) throws Exception
	{
		PocoCamera main = launchToMain(started);
		assertTrue("the home shows", main.getTopPage() instanceof Home4Page);
		return main;
	}

	static PocoCamera launchToMain(List<String> started) throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		assertTrue("the manifest's application runs", app instanceof MyApplication);

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
		assertEquals("one launcher activity", 1, found.size());
		String launcher = found.get(0).activityInfo.name;
		assertEquals("cn.garmevio.boot.activity.BootActivity", launcher);

		// The launcher activity, with the permissions granted as a user would grant them; then each
		// activity that the running one starts, as the system would start it.
		shadowOf(app).grantPermissions(GRANTED);
		launch.setClassName(app, launcher);
		Activity current = start(Class.forName(launcher).asSubclass(Activity.class), launch);
		started.add(current.getClass().getName());
		for(int i = 0; i < 5 && !(current instanceof PocoCamera); i++)
		{
			Intent next = shadowOf(current).getNextStartedActivity();
			assertTrue(current.getClass().getName() + " started nothing", next != null);
			current = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
			started.add(current.getClass().getName());
		}
		assertTrue("the main activity runs", current instanceof PocoCamera);
		return (PocoCamera)current;
	}

	/**
	 * The menu's mall opens the mall's home, which runs on the config that the application built at
	 * the start and shows the goods of the mall server; a goods tapped opens its page with its name
	 * and price, whose bag button asks a guest to log in.
	 */
	@Test
	public void menuMallOpensTheGoodsTapped() throws Exception
	{
		MallServer mall = new MallServer();
		mall.addGoods(101, "\u53e3\u7ea2", 99.0, 129.0);
		System.setProperty("beautymall.server", mall.start());
		try
		{
			PocoCamera main = launchToHome(new ArrayList<>());
			Home4Page home = (Home4Page)main.getTopPage();
			findText(home, "Menu").performClick();
			play(1000);
			clickable(findText(home, "Beauty mall")).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(NewBeautyMallHomeActivity.class.getName(), next.getComponent().getClassName());
			Activity mallHome = start(NewBeautyMallHomeActivity.class, next);
			View goods = waitForText(mallHome, "\u53e3\u7ea2");
			while(!(goods.getParent() instanceof androidx.recyclerview.widget.RecyclerView))
			{
				goods = (View)goods.getParent();
			}
			Thread.sleep(1100);
			goods.performClick();
			Intent toGoods = shadowOf(mallHome).getNextStartedActivity();
			assertEquals(GoodsDetailsActivity.class.getName(), toGoods.getComponent().getClassName());
			Activity details = start(GoodsDetailsActivity.class, toGoods);
			waitForText(details, "\u53e3\u7ea2");
			waitForText(details, "\u00a599.00");
			Thread.sleep(1100);
			waitForText(details, "\u8d2d\u7269\u888b").performClick();
			assertEquals("the bag asks a guest to log in", "my.zaldeZo.action.LOGIN", shadowOf(details).getNextStartedActivity().getAction());
		}
		finally
		{
			mall.stop();
			System.clearProperty("beautymall.server");
		}
	}

	/** The view that shows the text once the activity's screen shows it (15 s at most). */
	static View waitForText(Activity activity, String text) throws Exception
	{
		long end = System.currentTimeMillis() + 15000;
		View found = null;
		while(System.currentTimeMillis() < end && (found = findText(activity.getWindow().getDecorView(), text)) == null)
		{
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
			Thread.sleep(20);
		}
		assertTrue(text + " shows", found != null && found.isShown());
		return found;
	}

	/**
	 * A tap on the home's material store entry slides the store (ThemeListPage) in over the main
	 * page; back slides it out again and the home stays.
	 */
	@Test
	public void materialsEntryOpensTheStore() throws Exception
	{
		PocoCamera main = launchToHome(new ArrayList<>());
		Home4Page home = (Home4Page)main.getTopPage();
		findText(home, "Materials").performClick();
		play(1000);
		ThemeListPage store = null;
		for(int i = 0; i < home.getChildCount(); i++)
		{
			if(home.getChildAt(i) instanceof ThemeListPage)
			{
				store = (ThemeListPage)home.getChildAt(i);
			}
		}
		assertTrue("the store is in the home", store != null);
		assertEquals(0f, store.getTranslationX(), 0f);
		// A theme of the list opens its intro over the home.
		View blue = findText(store, "Blue");
		View row = blue;
		while(!(row.getParent() instanceof android.widget.ListView))
		{
			row = (View)row.getParent();
		}
		android.widget.ListView list = (android.widget.ListView)row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		play(500);
		assertEquals("cn.garmevio.MaterialMgr2.ThemeIntroPage", main.getTopPage().getClass().getName());
		main.getTopPage().onBack();
		play(500);

		main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		play(1000);
		assertTrue("the store slid out", store.getTranslationX() >= home.getWidth());
		assertTrue("the home stays", main.getTopPage() == home && !main.isFinishing());
	}

	/**
	 * The intro of the store's theme "Blue" lists its filters among its frames and stickers: the
	 * filter row's view, scrolled off and handed back for another row, gives that row its own view.
	 */
	@Test
	public void aThemesIntroTakesBackAFilterRowForAnotherRow() throws Exception
	{
		PocoCamera main = launchToHome(new ArrayList<>());
		Home4Page home = (Home4Page)main.getTopPage();
		findText(home, "Materials").performClick();
		play(1000);
		View row = findText(home, "Blue");
		while(!(row.getParent() instanceof android.widget.ListView))
		{
			row = (View)row.getParent();
		}
		android.widget.ListView list = (android.widget.ListView)row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		play(500);
		IPage intro = main.getTopPage();
		android.widget.BaseAdapter adapter = (android.widget.BaseAdapter)CameraPageTest.field(intro, "adapter");
		List<cn.garmevio.MaterialMgr2.DownloadItem> items = (List<cn.garmevio.MaterialMgr2.DownloadItem>)CameraPageTest.field(intro, "items");
		int filter = -1;
		for(int i = 0; i < items.size(); i++)
		{
			filter = items.get(i).type == cn.garmevio.resource.ResType.FILTER ? i : filter;
		}
		assertTrue(filter >= 0 && items.size() > 1);
		View filterRow = adapter.getView(filter + 1, null, null);
		View reused = adapter.getView(filter == 0 ? 2 : 1, filterRow, null);
		assertTrue(String.valueOf(reused), reused instanceof cn.garmevio.MaterialMgr2.BaseItem);
	}

	/**
	 * The home's entries: "Beautify" slides the beauty entry page in, whose tool opens the album
	 * on the way to the beautify page; "Camera" opens the camera page once the camera may be used.
	 */
	@Test
	public void homeEntriesOpenTheirPages() throws Exception
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		PocoCamera main = launchToHome(new ArrayList<>());
		Home4Page home = (Home4Page)main.getTopPage();
		tap(findText(home, "Beautify"));
		play(1000);
		View entry = findText(home, "Slim nose");
		assertTrue("the beauty entry page slid in", entry != null && entry.isShown());
		tap(entry);
		play(500);
		assertEquals("cn.garmevio.album.AlbumPage", main.getTopPage().getClass().getName());

		main.getTopPage().onBack();
		play(500);
		tap(findText(home, "Camera"));
		play(500);
		assertEquals("cn.garmevio.camera3.CameraPageV4", main.getTopPage().getClass().getName());
	}

	/**
	 * The beauty entry page's banner, narrower than the screen, shows again when its panel slides
	 * in a second time (the panel hides it when it slides out).
	 */
	@Test
	public void theBeautyEntryBannerShowsAgainWhenItsPanelComesBack() throws Exception
	{
		com.sun.net.httpserver.HttpServer entries = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		entries.createContext("/entry/list", ex -> {
			byte[] b = "{\"list\":[{\"id\":\"2\",\"title\":\"Selfie week\"}]}".getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length); ex.getResponseBody().write(b); ex.close(); });
		entries.start();
		System.setProperty(cn.garmevio.entry.manager.EntryDataManager.ENTRY_SERVER_SETTING, "http://127.0.0.1:" + entries.getAddress().getPort());
		try
		{
			PocoCamera main = launchToHome(new ArrayList<>());
			Home4Page home = (Home4Page)main.getTopPage();
			tap(findText(home, "Beautify"));
			play(1000);
			View banner = BeautifyFlowTest.first(BeautifyFlowTest.first(home, cn.garmevio.home.home4.BeautyEntryPage.class), androidx.recyclerview.widget.RecyclerView.class);
			for(int i = 0; i < 100 && ((androidx.recyclerview.widget.RecyclerView)banner).getAdapter().getItemCount() == 0; i++)
			{
				Thread.sleep(20);
				play(50);
			}
			main.getTopPage().onBack();
			play(1000);
			tap(findText(home, "Beautify"));
			play(1000);
			assertEquals(1, ((androidx.recyclerview.widget.RecyclerView)banner).getAdapter().getItemCount());
			assertEquals(1f, banner.getAlpha(), 0.01f);
		}
		finally
		{
			System.clearProperty(cn.garmevio.entry.manager.EntryDataManager.ENTRY_SERVER_SETTING);
			entries.stop(0);
		}
	}

	/**
	 * The live row shows the live feed's item; its "Watch" runs the item's link, which takes a
	 * signed-out user to the live page's login.
	 */
	@Test
	public void liveRowWatchOpensTheLiveLogin() throws Exception
	{
		LiveFeedServer feed = new LiveFeedServer();
		feed.add("Mia is live", "zaldeZo://open=48", android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0));
		System.setProperty(MainPage.LIVE_SERVER_SETTING, feed.address());
		try
		{
			PocoCamera main = launchToHome(new ArrayList<>());
			Home4Page home = (Home4Page)main.getTopPage();
			for(int i = 0; i < 150 && findText(home, "Mia is live") == null; i++)
			{
				Thread.sleep(20);
				play(50);
			}
			assertTrue("the row shows the feed's live", findText(home, "Mia is live") != null);
			tap(findText(home, "Watch"));
			play(500);
			assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof cn.garmevio.login.LoginPage);
		}
		finally
		{
			System.clearProperty(MainPage.LIVE_SERVER_SETTING);
			feed.stop();
		}
	}

	/**
	 * "Menu" slides the personal centre in (FeatureMenuPage); its entries open their sites: the
	 * settings, then, back on the home, the about page.
	 */
	@Test
	public void menuItemsOpenTheirSites() throws Exception
	{
		PocoCamera main = launchToHome(new ArrayList<>());
		Home4Page home = (Home4Page)main.getTopPage();
		findText(home, "Menu").performClick();
		play(1000);
		View settings = findText(home, "Settings");
		assertTrue("the menu slid in", settings != null && settings.isShown());
		clickable(settings).performClick();
		play(500);
		assertEquals("cn.garmevio.setting.SettingPage", main.getTopPage().getClass().getName());
		main.getTopPage().onBack();
		play(500);
		clickable(findText(home, "About")).performClick();
		play(500);
		assertEquals("cn.garmevio.about.AboutPage", main.getTopPage().getClass().getName());
	}

	/**
	 * The menu's "Share with friends" lists the share targets; Facebook shares the app's picture,
	 * which this install has none of, so the wait closes again instead of staying up.
	 */
	@Test
	public void menuShareWithoutAPictureClosesItsWait() throws Exception
	{
		PocoCamera main = launchToHome(new ArrayList<>());
		Home4Page home = (Home4Page)main.getTopPage();
		findText(home, "Menu").performClick();
		play(1000);
		clickable(findText(home, "Share with friends")).performClick();
		play(300);
		android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue("the targets show", share != null && share.isShowing());
		findText(share.getWindow().getDecorView(), "Facebook").performClick();
		play(300);
		android.app.Dialog wait = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue("the wait was shown", wait != share);
		assertTrue("the wait is closed", !wait.isShowing());
	}

	/**
	 * The menu's skins entry opens the skin page with the server's skins; pressing one marks it.
	 */
	@Test
	public void menuSkinsShowsTheSkinsToChoose() throws Exception
	{
		PocoCamera main = launchToHome(new ArrayList<>());
		Home4Page home = (Home4Page)main.getTopPage();
		findText(home, "Menu").performClick();
		play(1000);
		clickable(findText(home, "Skins")).performClick();
		play(500);
		View page = (View)main.getTopPage();
		assertEquals("cn.garmevio.Theme.ThemePage", page.getClass().getName());
		View ocean = (View)findText(page, "Ocean").getParent().getParent();
		assertEquals(View.GONE, ocean.findViewById(cn.garmevio.Theme.R.id.ThemeItem_icon).getVisibility());
		for(int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
		{
			ocean.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 5, 5, 0));
			play(300);
		}
		assertEquals(View.VISIBLE, ocean.findViewById(cn.garmevio.Theme.R.id.ThemeItem_icon).getVisibility());
		main.getTopPage().onBack();
		play(500);
		assertTrue(main.getTopPage() instanceof Home4Page);
	}

	/**
	 * The menu's recommended apps open the app market, which lists the market server's apps in
	 * their tabs (class 1: the first tab).
	 */
	@Test
	public void menuAppRecommendListsTheMarketsApps() throws Exception
	{
		stubs.market.MarketServer market = new stubs.market.MarketServer();
		market.add(1, "Find", "Snap", "Edits photos", "http://127.0.0.1/snap.apk", null);
		System.setProperty(cn.garmevio.resource.AppMarketResMgr2.MARKET_SERVER_SETTING, market.address());
		try
		{
			PocoCamera main = launchToHome(new ArrayList<>());
			Home4Page home = (Home4Page)main.getTopPage();
			findText(home, "Menu").performClick();
			play(1000);
			clickable(findText(home, "Recommended apps")).performClick();
			View page = (View)main.getTopPage();
			assertEquals("cn.garmevio.appmarket.MarketPage", page.getClass().getName());
			for(int i = 0; i < 100 && findText(page, "Snap") == null; i++)
			{
				Thread.sleep(20);
				play(50);
			}
			assertTrue(findText(page, "Edits photos").isShown());
			assertTrue(findText(page, "Find").isShown());
		}
		finally
		{
			System.clearProperty(cn.garmevio.resource.AppMarketResMgr2.MARKET_SERVER_SETTING);
			market.stop();
		}
	}

	/**
	 * The menu's task hall item shows the hall's tip for a guest: the recommended mission's title.
	 */
	@Test
	public void menuShowsTheMissionHallsTip() throws Exception
	{
		stubs.mission.MissionServer server = new stubs.mission.MissionServer();
		server.start();
		server.setTitleInfo("Tasks", "New mission", System.currentTimeMillis(), "", 0);
		String saved = com.elnenor.missionhall.Constant.HttpConstant.BASE_URL_DEBUG;
		com.elnenor.missionhall.Constant.HttpConstant.BASE_URL_DEBUG = server.address();
		com.elnenor.missionhall.Constant.HttpConstant.setModel(true);
		try
		{
			Home4Page home = (Home4Page)launchToHome(new ArrayList<>()).getTopPage();
			findText(home, "Menu").performClick();
			for(int i = 0; i < 100 && findText(home, "New mission") == null; i++)
			{
				Thread.sleep(20);
				play(50);
			}
			assertTrue(findText(home, "New mission").isShown());
		}
		finally
		{
			com.elnenor.missionhall.Constant.HttpConstant.BASE_URL_DEBUG = saved;
			com.elnenor.missionhall.Constant.HttpConstant.setModel(false);
			server.stop();
		}
	}

	/**
	 * A VIEW intent's link runs through the home's link handling: open=1 opens the album on the
	 * way to the beautify page's slimming.
	 */
	@Test
	public void viewIntentLinkOpensItsPage() throws Exception
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GRANTED);
		Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("garmevio://open=1"));
		PocoCamera main = (PocoCamera)start(PocoCamera.class, view);
		play(1000);
		assertEquals("cn.garmevio.album.AlbumPage", main.getTopPage().getClass().getName());
	}

	/**
	 * When the ad server (the stand-in) holds a boot ad, the next start shows it first
	 * (BootImgPage, for its show time); its picture is missing on the materials' server, and the
	 * page goes on to the home, handing the ad on: the home shows it in its bottom-left place,
	 * which runs the ad's link.
	 */
	@Test
	public void bootAdShowsBeforeTheHome() throws Exception
	{
		stubs.materials.MaterialServer materials = new stubs.materials.MaterialServer(new java.io.File("stubs/data/materials"));
		stubs.ad.AdServer ads = new stubs.ad.AdServer();
		System.setProperty(cn.garmevio.resource.DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		System.setProperty(cn.garmevio.flags.AppInfo.AD_SERVER_SETTING, ads.address());
		PocoCamera.s_downloader = null;
		try
		{
			ads.add(AdsTest.ad("autumn_boot", "boot_screen", "img-boot", AdsTest.bootAd(materials.GetBase() + "/ad/missing.png", "garmevio://open=1", 2)));
			AdsTest.startedBefore(ads);
			PocoCamera main = launchToMain(new ArrayList<>());
			play(2500);
			assertTrue("on to the home", main.getTopPage() instanceof Home4Page);
			assertEquals("autumn_boot", ((cn.garmevio.home.home4.MainPage)((Home4Page)main.getTopPage()).getMainView()).getLeftAdRes().mAdId);
			View ad = findText(main.getTopPage(), "Ad");
			assertTrue("the bottom-left Ad shows", ad.isShown());
			ad.performClick();
			play(500);
			assertEquals("cn.garmevio.album.AlbumPage", main.getTopPage().getClass().getName());
		}
		finally
		{
			StartTasksTest.waitFor("cn.garmevio.resource.");
			cn.garmevio.boot.BootImgHelper.s_bootImg = null;
			AdsTest.releaseAds();
			System.clearProperty(cn.garmevio.resource.DownloadMgr.MATERIAL_SERVER_SETTING);
			System.clearProperty(cn.garmevio.flags.AppInfo.AD_SERVER_SETTING);
			PocoCamera.s_downloader = null;
			materials.Stop();
			ads.stop();
		}
	}

	/**
	 * The loaded home shows its first tip that has something: with no storage mounted, the
	 * storage tip, whose button closes it.
	 */
	@Test
	public void homeTellsThatNoStorageIsFound() throws Exception
	{
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_REMOVED);
		launchToHome(new ArrayList<>());
		android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue("the storage tip shows", tip != null && tip.isShowing());
		View ok = findText(tip.getWindow().getDecorView(), "OK");
		assertTrue(findText(tip.getWindow().getDecorView(), "No storage found: photos can't be saved now") != null);
		tap((View)ok.getParent());
		assertTrue("closed", !tip.isShowing());
	}

	/** The view or the nearest of its parents that takes a click. */
	static View clickable(View v)
	{
		while(!v.hasOnClickListeners())
		{
			v = (View)v.getParent();
		}
		return v;
	}

	static void tap(View v)
	{
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/**
	 * Lets ms of time pass in frames of 10 ms. The home's panel moves post their next step at once
	 * (ScrollGestureController.postRedraw), so the looper never runs dry within one instant.
	 */
	public static void play(long ms)
	{
		org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for(long t = 0; t < ms; t += 10)
		{
			org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(10));
			for(int i = 0; i < 100 && !looper.isIdle(); i++)
			{
				looper.runOneTask();
			}
		}
	}

	static View findText(View v, String text)
	{
		if(v instanceof TextView && text.contentEquals(((TextView)v).getText()))
		{
			return v;
		}
		if(v instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
			{
				View found = findText(((ViewGroup)v).getChildAt(i), text);
				if(found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The thread that the main activity started to load the materials (ResourceLoadTask), null
	 * once it has ended.
	 */
	static Thread materialsLoader()
	{
		for(java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
		{
			for(StackTraceElement el : e.getValue())
			{
				if(el.getClassName().equals("my.zaldeZo.ResourceLoadTask"))
				{
					return e.getKey();
				}
			}
		}
		return null;
	}

	static Activity start(Class<? extends Activity> cls, Intent intent)
	{
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		for(int i = 0; i < 20; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Robolectric.flushForegroundThreadScheduler();
		}
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		return c.get();
	}

	/**
	 * One line per visible text or control, in the order of the view tree.
	 */
	static void describe(View v, List<String> out)
	{
		if(v.getVisibility() != View.VISIBLE)
		{
			return;
		}
		String kind = v instanceof Button ? "button" : v instanceof TextView ? (v.isClickable() || hasTouch(v) ? "button" : "text") : v instanceof ImageView ? "image" : null;
		if(v instanceof TextView && ((TextView)v).getText().length() > 0)
		{
			out.add(kind + ": \"" + ((TextView)v).getText() + "\"");
		}
		else if(kind != null)
		{
			out.add(kind + (hasTouch(v) || v.isClickable() ? " (control)" : "") + " " + v.getWidth() + "x" + v.getHeight());
		}
		if(v instanceof ViewGroup)
		{
			ViewGroup g = (ViewGroup)v;
			for(int i = 0; i < g.getChildCount(); i++)
			{
				describe(g.getChildAt(i), out);
			}
		}
	}

	static boolean hasTouch(View v)
	{
		return shadowOf(v).getOnTouchListener() != null || v.hasOnClickListeners();
	}

	static void writeScreen(View root, File file) throws Exception
	{
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		file.getParentFile().mkdirs();
		try(FileOutputStream out = new FileOutputStream(file))
		{
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
