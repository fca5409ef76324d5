package cn.garmevio.home.home4;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.garmevio.MaterialMgr2.ThemeListPage;
import cn.garmevio.command.ClickHandler;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.home4.introAnimation.IntroAnimator;
import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.home.site.HomeSite;
import cn.garmevio.featuremenu.page.FeatureMenuPage;
import cn.garmevio.login.site.LoginSite;
import cn.garmevio.taskCenter.TaskCenterState;
import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.common.loader.ActivityLoader;
import com.garnefen.circle.UserPrefs;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.admasterlibs.data.AbsAdRes;

import java.util.HashMap;

/**
 * The home. It shows the main page (MainPage) over the whole screen; the main page's entries call
 * the home's site (HomePageSite) or slide a panel in over it (topBar, the home's
 * ScrollGestureController, with Home4ModeCallback as its target). The page is the first one that
 * the main activity opens.
 * The home's modes, which are also the ids of its panels' pages: 1 album, 2 operations centre,
 * 3 material store, 4 main, 5 personal centre, 7 business (the boot ad), 8 expanded.
 */
public class Home4Page extends IPage
{
	/**
	 * Background image that the other pages share with the home; empty while the home has none.
	 */
	public static String backgroundPath;
	public static String bgImagePath;
	public static String bgPath;
	/**
	 * True from the home's creation until its first layout is done.
	 */
	public static boolean launching;
	public static Class<? extends BaseSite> loginSite = LoginSite.class;

	public HomePageSite site;
	HomePageSite homeData;
	MainPage mainPage;
	IPage currentPage;
	ScrollGestureController topBar;
	View maskView;
	IPage leftPanel;
	IPage rightPanel;
	IPage bottomPanel;
	IPage expandedPanel;
	Panel albumPage;
	Panel communityPage;
	ThemeListPage themeListPage;
	ThemeListPage.Callback themeListCallback = new HomeThemeListCallback(this);
	HashMap<String, Object> menuData = new HashMap<>();
	HashMap<String, Object> communityData = new HashMap<>();
	int mode;
	boolean rightMode;
	boolean expanded;
	boolean locked;
	boolean canAnimate = true;
	/**
	 * How far the side panels slide (the screen's width) and the top and bottom ones (its height).
	 */
	int minOffset;
	int pageOffset;
	HashMap<String, Object> pageParams = new HashMap<>();
	HashMap<String, Object> defaultData = new HashMap<>();

	boolean layoutReady;
	boolean loaded;
	boolean uiEnabled;
	boolean ready;
	boolean menuLocked;
	boolean adEnabled;
	boolean userOpenedMenu;
	int loginAction;
	int pendingFeatureId = -1;
	int pendingState;
	long lastDebugClickTime;
	Toast debugToast;
	AlertDialog dialog;
	AlertDialog alertDialog;

	public Home4Page(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (HomePageSite)site;
		homeData = this.site;
		launching = true;
		mainPage = new MainPage(context, new HomeMainPageCallback(this));
		addView(mainPage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		currentPage = mainPage;
		maskView = new View(context);
		maskView.setBackgroundColor(0x99000000);
		maskView.setAlpha(0);
		addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		topBar = new ScrollGestureController(context, new Home4ModeCallback(this));
		TaskCenterState.callback = new TaskCenterCallback(this);
		minOffset = ScreenUtils.screenWidth;
		pageOffset = ScreenUtils.screenHeight;
		getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
		// Once the home shows, it plays its enter animation (the main page's intro), and then the
		// main page has loaded (onFirstLayout tells the callback).
		animatorHolder = mainPage.intro;
		mainPage.setViewVisible(fastLayout);
		getViewTreeObserver().addOnGlobalLayoutListener(new LayoutDelayListener(this));
	}

	/**
	 * A page that the home shows in a panel and that follows the panel's moves: the album is told
	 * before it slides in and says whether it may close now; the operations centre reloads when it
	 * shows.
	 */
	public abstract static class Panel extends IPage
	{
		public Panel(Context context, BaseSite site)
		{
			super(context, site);
		}

		public abstract void onPreShow();

		public abstract boolean canClose();

		public abstract void refresh(Context context);
	}

	/**
	 * The site of the beauty entry page in the home's album panel: its tools open the beautify
	 * flow as HomeSite's do; leaving it slides the panel out.
	 */
	static class AlbumPanelSite extends HomeSite
	{
		final Home4Page home;

		AlbumPanelSite(Home4Page home)
		{
			this.home = home;
		}

		@Override
		public void cleanUp(Context context)
		{
			extras.remove("position");
			home.topBar.moveToStateSmooth(home.topBar.getCurrentState());
		}
	}

	/**
	 * With fastLayout the home shows at once, without its enter animation (animatorHolder).
	 */
	boolean fastLayout;
	IntroAnimator animatorHolder;
	/**
	 * The image of the home's banner tip (HomeTipController.showIndexPopup); null while there is none.
	 */
	Bitmap bannerImage;
	/**
	 * Set once the tips have shown a dialog (HomeTipController.showProgressTip).
	 */
	boolean tipDialogShown;
	/**
	 * The tips that the loaded home shows, the first that has something: login, update, storage,
	 * the face SDK's validity, the banner.
	 */
	HomeTipController tipController = new HomeTipController(this);

	@Override
	public void initData(HashMap<String, Object> params)
	{
		if(params != null)
		{
			pageParams.putAll(params);
			if(params.get("boot_img") instanceof AbsAdRes)
			{
				mainPage.setLeftAd((AbsAdRes)params.get("boot_img"));
			}
		}
	}

	/**
	 * The page of panel id (a mode, see above), null while the home has none.
	 */
	IPage getPanel(int id)
	{
		switch(id)
		{
			case 1: return albumPage;
			case 2: return communityPage;
			case 3: return bottomPanel;
			case 4: return mainPage;
			case 5: return leftPanel;
			case 7: return rightPanel;
			case 8: return expandedPanel;
		}
		return null;
	}

	/**
	 * Hands params to panel id's page and tells it that it shows.
	 */
	void openPage(int id, boolean animate, HashMap<String, Object> params)
	{
		IPage page = getPanel(id);
		if(page != null)
		{
			if(params != null)
			{
				page.initData(params);
			}
			page.onPageShow();
		}
	}

	void closePage(int id, boolean animate)
	{
		IPage page = getPanel(id);
		if(page != null)
		{
			page.onPageHide();
		}
	}

	/**
	 * Frees panel id's page: it leaves the home, which makes it again when a scroll brings it in
	 * (prepareScroll). The main page stays.
	 */
	void releasePage(int id)
	{
		IPage page = getPanel(id);
		if(page == null || page == mainPage)
		{
			return;
		}
		page.onPageRelease();
		removeView(page);
		switch(id)
		{
			case 1: albumPage = null; break;
			case 2: communityPage = null; break;
			case 3: bottomPanel = themeListPage = null; break;
			case 5: leftPanel = null; break;
			case 7: rightPanel = null; break;
			case 8: expandedPanel = null; break;
		}
	}

	/**
	 * Before a panel slides in: makes the panel pages that the home has none of yet, each at its
	 * place of rest off the screen. The personal centre (the side menu, FeatureMenuPage) rests left
	 * of the screen, the album panel (the beauty entry page, BeautyEntryPage) rests
	 * below the screen; the material store (ThemeListPage) right of it
	 * (Home4ModeCallback.getScreenHeight).
	 */
	void prepareScroll()
	{
		if(leftPanel == null)
		{
			FeatureMenuPage menu = new FeatureMenuPage(getContext(), site);
			menu.setCallback(new HomeFeatureMenuCallback(this));
			leftPanel = menu;
			leftPanel.setTranslationX(-minOffset);
			addView(leftPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
		if(albumPage == null)
		{
			albumPage = new BeautyEntryPage(getContext(), new AlbumPanelSite(this));
			albumPage.setTranslationY(pageOffset);
			addView(albumPage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
		if(bottomPanel == null)
		{
			themeListPage = new ThemeListPage(getContext(), site);
			themeListPage.setCallback(themeListCallback);
			bottomPanel = themeListPage;
			bottomPanel.setTranslationX(ScreenUtils.getScreenHeight());
			addView(bottomPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * The login, for a menu entry that needs a user (loginAction: what it was, 0 none), with the
	 * home's background; fromTip when the home's login tip asked for it.
	 */
	void openLogin(boolean fromTip)
	{
		site.onLoginConfirmed(getContext(), getMyInfo());
	}

	/**
	 * The menu's chat: the community, whose messages it holds, with the signed-in user.
	 */
	void openChat()
	{
		UserSettings set = SettingManager.getInfo(getContext());
		HashMap<String, Object> map = new HashMap<>();
		map.put("PUT_CONTEXT", getContext());
		map.put("PUT_USER_ID", set.getUserId(false));
		map.put("PUT_TOKEN", set.getAccessToken(false));
		map.put("PUT_NICKNAME", set.getNickname());
		map.put("PUT_USER_ICON", set.getUserIcon());
		CommunityManager.getInstance().dispatch(new CommunityMessage("OPEN_COMMUNITY", map));
	}

	/**
	 * The menu's comments: the community's comment page, with the signed-in user.
	 */
	void openComment()
	{
		UserSettings set = SettingManager.getInfo(getContext());
		UserPrefs.setUserId(getContext(), set.getUserId(false));
		UserPrefs.setToken(getContext(), set.getAccessToken(false));
		ActivityLoader.startActivity(getContext(), "1280245", new HashMap<String, Object>());
	}

	/**
	 * The background image that the pages opened from the home share (the login pages take it).
	 */
	String getMyInfo()
	{
		return backgroundPath;
	}

	/**
	 * Pulling the operations centre down moves the main page down with the finger.
	 */
	void setTopTranslationY(int y)
	{
		mainPage.setTranslationY(y);
	}

	/**
	 * The camera entry: the home's link handling opens the camera (HomeCmd.HomeSiteConfig).
	 */
	void openCameraMenu()
	{
		site.clickCallback.onOpenCamera(getContext());
	}

	public HashMap<String, Object> getSiteParams()
	{
		return pageParams;
	}

	void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
	}

	/**
	 * The first layout is done: the home leaves the launching state and takes input.
	 */
	void afterLoaded()
	{
		launching = false;
		ready = true;
		// The home settles in its main mode (direction 0 finishes at once).
		topBar.moveToStateReverse(0, false);
		new UpdateCheckThread(getContext(), handler).start();
		mainPage.loadLive();
		mainPage.loadAd();
		tipController.showTips(false);
		// The link that the main activity was opened with (a VIEW intent's data, "uri") runs
		// through the home's link handling.
		Object uri = pageParams.remove("uri");
		if(uri instanceof String)
		{
			ClickHandler.handle(getContext(), (String)uri, site.clickCallback);
		}
	}

	/**
	 * Puts the home in mode (see above): the main page (4) slides the panel that is in out, at
	 * once or animated; another mode's panel page is told that it shows, with its data when
	 * withData.
	 */
	public void jumpToMode(boolean animated, int mode, boolean withData)
	{
		if(mode == 4)
		{
			if(topBar.getCurrentState() != 0)
			{
				topBar.moveToState(topBar.getCurrentState(), animated);
			}
			return;
		}
		openPage(mode, animated, withData ? pageParams : null);
	}

	void setUiEnabled(boolean enabled)
	{
		uiEnabled = enabled;
		mainPage.setEnabled(enabled);
	}

	void refreshMainPage()
	{
		mainPage.refreshLiveView();
	}

	void onEnterAnimationEnd()
	{
		mainPage.onFirstLayout();
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public View getMainView()
	{
		return mainPage;
	}

	@Override
	public void onBack()
	{
		if(tipController.handleBackPressed())
		{
			return;
		}
		// With a panel in, back is the panel page's; a panel with no page, and the side menu, slide
		// out.
		if(topBar.getCurrentState() != 0)
		{
			if(currentPage != null && currentPage != mainPage && currentPage != leftPanel)
			{
				currentPage.onBack();
			}
			else
			{
				topBar.moveToStateSmooth(topBar.getCurrentState());
			}
			return;
		}
		site.onBack(getContext());
	}

	/**
	 * Takes the home's work back to the main thread: the update check's answer is kept there.
	 */
	Home4Handler handler = new Home4Handler(this);

	/**
	 * Whether the home is in front (between onResume and onPause): the home's banner tip acts on
	 * a tap only then (BannerClickListener).
	 */
	boolean pageActive;

	/**
	 * Back from a page opened over the home (a login, the user page): the menu reads the sign-in
	 * state again; a skin chosen on the skins page ("id") goes on the home.
	 */
	@Override
	public void onPageResult(int siteID, HashMap<String, Object> params)
	{
		super.onPageResult(siteID, params);
		if(siteID == 75 && params != null && params.get("id") instanceof Integer)
		{
			mainPage.applySkinColor((Integer)params.get("id"));
		}
		if(leftPanel != null)
		{
			leftPanel.onPageShow();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		pageActive = true;
	}

	@Override
	public void onPause()
	{
		pageActive = false;
		super.onPause();
	}
}
