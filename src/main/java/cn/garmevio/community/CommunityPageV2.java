/*
 * Hosts the community module's CommunityMainPage as an app page, forwarding page lifecycle
 * callbacks to it and turning app events and launch parameters into tab selection, URI display or
 * publish-page requests. It also switches the window between full screen and a visible status bar
 * through the normalScreen flag, so each switch is applied once per transition. Unread notice
 * counts from NoticeCountManager are forwarded to the CommunitySite, and EventBus2 events tied to
 * login and navigation are handled in onEvent. Both listeners are added in the constructor and
 * removed in onPageShow.
 */
package cn.garmevio.community;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import cn.garmevio.community.site.CommunitySite;
import cn.garmevio.config.AppConfig;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.EventBus2;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.PocoApplication;
import cn.garmevio.framework2.SiteNavigator;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.home.home4.UiController;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.MediaUtils;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.common.bean.news.NoticeCountData;
import com.velrivex.common.notice.NoticeCountManager;
import com.velrivex.common.mainpage.CommunityMainPage;
import com.velrivex.framework.CircleEventBus;
import com.velrivex.framework.EventId;
import com.velrivex.utils.StatusBarUtil2;
import com.garnefen.circle.CircleConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;

import my.zaldeZo.R;

public class CommunityPageV2 extends IPage implements UiController, NoticeCountManager.NoticeCountListener, EventBus2.Listener {

	private CommunityMainPage mainPage;

	private CommunitySite communitySite;

	/**
	 * Set true by setPageCount and false by setPageIndex; onPageResume restores full screen over
	 * Home4Page only while it is true.
	 */
	private boolean loggedIn;

	/**
	 * True while the window is full screen as far as this class tracks it; showStatusBar and
	 * setFullScreen each act only on the opposite value and then flip it.
	 */
	private boolean normalScreen=true;

	public CommunityPageV2(Context context, BaseSite site) {
		super(context, site);
		// The site is cast at construction, so any other BaseSite type fails here with
		// ClassCastException.
		this.communitySite = (CommunitySite) site;

		initView(context);

		NoticeCountManager.getInstance().addListener(this);
		EventBus2.addListener(this);
	}
	/**
	 * Copies the file to a new gallery image path chosen from its aspect ratio, registers the copy
	 * with the gallery and returns the new path. On IOException it returns null, which initData
	 * treats as empty and so publishes nothing.
	 */
	private String copyToCache(String path) {
		try {
			String cachePath = MediaUtils.createImagePath(getContext(), MediaUtils.getImageAspectRatio(path));
			FileUtils.copyFile(new File(path), new File(cachePath));
			MediaUtils.addToGallery(getContext(), cachePath);
			return cachePath;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private void setFullScreen(Activity activity){
		if(normalScreen==false)
		{
			normalScreen=true;
			// On newer platform levels the calling thread pauses 70 ms before the full-screen flag
			// is set again.
			if(StatusBarUtil2.isAboveMarshmallow())
				SystemClock.sleep(70);

			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public void onPageShow() {
		super.onPageShow();
		if(mainPage!=null)
		{
			mainPage.removeFragment();
		}
		NoticeCountManager.getInstance().removeListener(this);
		EventBus2.removeListener(this);
	}

	@Override
	public void onPageHide() {
		super.onPageHide();


	}

	public void initView(Context context) {
		mainPage = new CommunityMainPage(context);
		addView(mainPage);
	}

	@Override
	public void onPageResume() {
		super.onPageResume();
		if(mainPage!=null) {
			mainPage.onPause();
		}
		if(loggedIn) {
			SiteNavigator nav = PocoApplication.create().getCurrentSite();
			if (nav != null) {
				if (nav.getCurrentPage() instanceof Home4Page) {
					setFullScreen((Activity) getContext());
				}
			}
		}
	}
	public void enterCommunity(Context content)
	{
		// A failure enabling the fragment is printed and does not stop the status bar and login
		// sync that follow.
		try {
			mainPage.setFragmentEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		showStatusBar((Activity) content);
		BeautyCommunityControl.getInstance().syncLoginInfo(content);
	}

	@Override
	public void onPageRefresh() {
		super.onPageRefresh();
		if(mainPage!=null)
		{
			mainPage.onResume();
		}
		SiteNavigator nav = PocoApplication.create().getCurrentSite();
		if (nav != null) {
			if (nav.getCurrentPage() instanceof Home4Page) {
				showStatusBar((Activity) getContext());
			}
		}
	}

	@Override
	public void onPageRelease() {
		super.onPageRelease();
		if(mainPage!=null)
		{
			mainPage.onStart();
		}
	}

	@Override
	public void onPageLeave() {
		super.onPageLeave();
		if(mainPage!=null)
		{
			mainPage.onStop();
		}
	}

	@Override
	public void onBack() {
		// When the main page does not handle back itself, its fragment is disabled and control
		// returns to the site, which resumes its own page before full screen is restored; a null
		// site stops right after disabling.
		if(mainPage != null){
			boolean handled = mainPage.handleBackPressed();
			if (!handled) {
				mainPage.setFragmentEnabled(false);
				if(communitySite == null) {
					return;
				}
				communitySite.onPageResume(getContext());
				setFullScreen((Activity) getContext());
			}
		}
	}

	@Override
	public void setUiEnable(boolean enable) {

	}

	public void reloadCommunity() {
		// Pushes the app's current screen width, height and density to the module before it
		// refreshes.
		CircleConfig.setDimensions(AppConfig.screenWidth, AppConfig.screenHeight, AppConfig.screenDensity);
		mainPage.refresh();
	}

	public int getActionbarHeight() {
		if (mainPage != null) {
			return mainPage.getPageHeight(getContext());
		}
		// Zero when there is no main page.
		return 0;
	}

	@Override
	public void setPageIndex(int index) {
		loggedIn = false;
		ResStatTracker.endPageRes(getContext(), R.string.运营专区);
		MyBeautyStat.onPageEnd(2131823113);
		// Clearing system UI flags and setting status bar style 0 happen only under a translucent
		// status bar; otherwise full screen is restored instead.
		if (ScreenUtils.translucentStatusBar) {
			showStatusBar((Activity) getContext());
			((Activity)getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			ScreenUtils.setStatusBarStyle(getContext(), 0);
		} else {
			setFullScreen((Activity) getContext());
		}
	}

	@Override
	public void setPageCount(int index) {
		loggedIn = true;
		ResStatTracker.startPageRes(getContext(), R.string.运营专区);
		MyBeautyStat.onPageStart(2131823113);
		showStatusBar((Activity) getContext());
		StatusBarUtil2.detectDarkModeType((Activity) getContext());
		CircleEventBus.post(EventId.REFRESH_AFTER_LOGIN);
	}

	public void selectTab(int tabId){
		if(mainPage!=null)
		    mainPage.selectTab(tabId);
	}

	@Override
	public void initData(HashMap<String, Object> params) {
		if(params != null){
			// Only the first matching key is handled, checked in this order: openFriendPage,
			// community_uri, itemOpenIndex, path.
			if(params.containsKey("openFriendPage")) {
				mainPage.selectTab(1);
			} else if(params.containsKey("community_uri")) {
				Uri uri = (Uri) params.get("community_uri");
				openUri(uri);
			} else if(params.containsKey("itemOpenIndex")){
				int i = (int)params.get("itemOpenIndex");
				// Indexes 0 and 1 leave the current tab alone, yet the pending campaign opens for
				// any index.
				if(i > 1){
					mainPage.selectTab(i);
				}
				communitySite.openPendingCampaign(getContext());
			} else if(params.containsKey("path")) {
				showStatusBar((Activity) getContext());
				String path = (String) params.get("path");
				// A path with no dot is first copied to a gallery path: "/x/img" is replaced by
				// the returned copy's path, while "/x/img.jpg" is used as given.
				if (!path.contains(".")) {
					path = copyToCache(path);
				}
				// Empty covers the null from a failed copy; the site is resumed and nothing is
				// published.
				if (TextUtils.isEmpty(path)) {
					communitySite.onPageResume(getContext());
					return;
				}

				BeautyCommunityControl.getInstance().syncLoginInfo(getContext());

				// extra is passed only when the key exists with non-empty text; otherwise an empty
				// string is sent.
				openPublishPage(path, (int)params.get("type"), (String)params.get("content"), (params.containsKey("extra") && !TextUtils.isEmpty((String)params.get("extra")))?params.get("extra").toString():"");
			}
		}
	}

	private void openPublishPage(String localPathList, int mediatype, String content, String extra){

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("PUT_CONTEXT", getContext());
		map.put("OPEN_PUBLISH_PAGE", true);
		map.put("PUT_PATH", new String[]{localPathList});
		map.put("PUT_PUBLISH_TYPE", mediatype);
		// The module receives the extra argument under this key.
		map.put("PUT_PUBLISH_EXTRA",  extra);
		CommunityMessage msg = new CommunityMessage("OPEN_PUBLISH_PAGE", map);
		CommunityManager.getInstance().dispatch(msg);
	}

	private void showStatusBar(Activity activity) {
		// The bar is already showing, so nothing changes and the flag stays in step with the
		// window.
		if (!normalScreen) {
			return;
		}
		normalScreen = false;
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onCountChanged(NoticeCountData newMessage, int unreadRequestCount, int totalCaptureCount, int unreadCaptureCount) {
		if(communitySite == null) {
			return;
		}

		int newMessageCount = 0;
		// A null notice counts as zero new messages.
		if (newMessage != null) {
			newMessageCount = newMessage.unread;
		}

		// The same new-message count goes to onPageResult and onPageUpdate with code 1, and the
		// unread request count goes to onPageEvent with code 2.
		communitySite.onPageResult(1, newMessageCount);
		communitySite.onPageUpdate(1, newMessageCount);
		communitySite.onPageEvent(2, unreadRequestCount);


	}

	@Override
	public void onEvent(int id, Object[] data) {
		// Id 100 logs out of the community only when the app reports no logged-in user; while
		// logged in it does nothing here.
		if(id == 100) {
			if(!LoginChecker.isLoggedIn(getContext(), null)){
				BeautyCommunityControl.getInstance().logout(getContext());
			}
		}else if(id == 101) {
			// Reloads login, then re-posts id 100, which this class and ControlCallback both
			// handle, and sets the module's network environment to beta or prod.
			LoginChecker.reloadLoginInfo(getContext());
			EventBus2.post(100, new Object[0]);
			com.velrivex.common.network.AppConfig.setEnvironment(AppConfig.isBeta(getContext()) ? "beta" : "prod");
        }else if(id == 31) {
			// Id 31 logs out of the community, then moves the current site back.
			BeautyCommunityControl.getInstance().logout(getContext());
			SiteNavigator nav = PocoApplication.create().getCurrentSite();
			if (nav != null) {
				nav.goBack(getContext(),null);
			}
		}
		else if(id == 112) {
			this.onBack();
		}
		else if(id == 113) {
			if(data != null && data.length > 0){
				Object o = data[0];
				HashMap<String, Object> params = null;
				try {
					if(o != null) {
						// The unchecked cast fails only when data[0] is not a HashMap; that
						// failure is printed and params stays null, so nothing happens.
						params = (HashMap<String, Object>) o;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(params != null) {
					if(params.containsKey("openFriendPage")) {
						mainPage.selectTab(1);
					}
				}
			}
		}
	}

	public void openUri(Uri uri){

		String url = uri.toString();
		if(url.startsWith("beautycamerasns")){
			url = url.replace("beautycamerasns","sns");
		}
		mainPage.showMessage(url);
	}

}
