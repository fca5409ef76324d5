package cn.garmevio.home.home4;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.site.HomePageSite;

import java.util.HashMap;

/**
 * The home. It shows the main page (MainPage) over the whole screen; the main page's entries call
 * the home's site (HomePageSite). The page is the first one that the main activity opens.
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
	public static Class<? extends BaseSite> loginSite;

	public HomePageSite site;
	MainPage mainPage;
	IPage currentPage;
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
		launching = true;
		mainPage = new MainPage(context, null);
		addView(mainPage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
		if(params != null)
		{
			pageParams.putAll(params);
		}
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
		site.onBack(getContext());
	}
}
