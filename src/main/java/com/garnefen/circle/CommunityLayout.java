/*
 * Hosts the community screens as the root PageLayout. It routes requests for tabs, deep links,
 * publishing, chats and login to pages that PageLoader builds from numeric ids, and gates many of
 * them on login state and Community.APP_CODE. Login state lives in Configure: saveLoginInfo,
 * setLoginInfo, logout and the clear methods write it and then persist it with saveConfig. Every
 * constructor sets the static sContext and main, and onClose clears them, so static callers and
 * pages reach the live instance through them. Network and database work runs on new threads, and
 * anything that then needs the UI is posted back through mHandler. A share from another app enters
 * through shareToCircle and is kept in mSendIntent, so onLogin can replay it after a login and
 * returnMsg can answer the sending app.
 */
package com.garnefen.circle;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.alivc.player.AliVcMediaPlayer;
import com.velrivex.common.chatlist.NotificationDataUtils;
import com.velrivex.common.chatpage.ChatPage;
import com.velrivex.common.circle.CirclePageModel;
import com.velrivex.common.circle.DraftsDatabaseHelper;
import com.velrivex.common.circle.ThreadDetailInfoPageV175;
import com.velrivex.common.circlechat.CircleChatPage;
import com.velrivex.common.video.CutVideoPage;
import com.velrivex.common.friendpage.BitmapUtil;
import com.velrivex.common.iamgeclip.OpusImageClipPageNew;
import com.velrivex.common.friendpage.PostOpusData;
import com.velrivex.common.friendpage.PulishShowPage;
import com.velrivex.common.friendpage.PulishShowPageV2;
import com.velrivex.common.intropage.IntroViewPager;
import com.velrivex.common.login.LoginPageV161;
import com.velrivex.common.login.LoginPageV161ForShare;
import com.velrivex.common.login.MergeInformationPage;
import com.velrivex.common.login.OnLoginListener;
import com.velrivex.common.meetpage.MeetPageV120;
import com.velrivex.common.mqtt_v2.BackgroundMsgService;
import com.velrivex.common.mqtt_v2.ComunityMQTTChat;
import com.velrivex.common.mqtt_v2.GroupChatDBManager;
import com.velrivex.common.mqtt_v2.UserPermissionManager;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.permission.OnPermissionResult;
import com.velrivex.common.permission.PermissionUtil;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ProtocolParams;
import com.velrivex.common.share.ShareData;
import com.velrivex.common.share.ShareFinishDialogPage;
import com.velrivex.common.updateskin.SkinPackageManager;
import com.velrivex.ctrls.CustomGenericDialog;
import com.velrivex.ctrls.MergeUserInfoView;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.framework.ICallback;
import com.velrivex.framework.IPage;
import com.velrivex.framework.NetworkMonitor;
import com.velrivex.framework.OnOutSiteLoginListener;
import com.velrivex.framework.PageLayout;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.services.appupdate.AppUpdateClient;
import com.velrivex.utils.AdUtils;
import com.velrivex.utils.AndroidBug5497Workaround;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.OKHttpManager;
import com.velrivex.utils.SharePreferenceUtils;
import com.velrivex.utils.StatusBarUtil;
import com.velrivex.utils.Utils;
import com.taltabex.mqtt.MQTTChatMsgDb;
import com.taltabex.mqtt.entity.MQTTChatMsg;
import com.taltabex.core.model.UserBaseInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CommunityLayout extends PageLayout {

	/**
	 * Logout reasons. logout takes one of these as logoutType, and an EventId.LOGOUT event carries
	 * one as params[0]; when APP_CODE is 1 the reason picks which page opens after the state is
	 * cleared.
	 */
	public static final int LOGOUT_TYPE_SELF = 1;
	public static final int LOGOUT_TYPE_OVERDUE = 2;
	public static final int LOGOUT_TYPE_KICK = 3;
	public static final int LOGOUT_TYPE_THIRD = 4;
	/**
	 * Request code that requestPermission passes to PermissionUtil.ask.
	 */
	private static final int PERMISSION_REQCODE = 6;

	/**
	 * Written by every constructor and nulled in onClose. Several methods cast it to Activity, so
	 * it must hold the hosting Activity while this layout is live.
	 */
	public static Context sContext = null;
	/**
	 * The most recent instance. Static code such as clearLoginInfo(Context) reaches the layout
	 * through it and skips the layout work when it is null.
	 */
	public static CommunityLayout main = null;
	public static boolean showNetTips = true;
	public static double curLat = -1;
	public static double curLon = -1;
	public static String curCity = "";
	public static String wapLink = "";
	/**
	 * Filled by getGaosiBgk on a background thread and assigned twice there, so a reader may see
	 * null, the plain decoded bitmap or the blurred one, depending on how far that thread has run.
	 */
	public static Bitmap gaosiBmp;
	public static BackgroundMsgService.NotificationInfo notificationInfo = new BackgroundMsgService.NotificationInfo();
	public static PageDataInfo.WXLoginInfo mInfo = new PageDataInfo.WXLoginInfo();
	/**
	 * Set through setQavCheck. While it is null, checkAudioChating reports that no voice chat is
	 * running.
	 */
	private checkQavStateTool mCheckQavStateTool;
    public static final String ACTION_CHATLIST = "com.beauty.circle.chatlist";
	public static final String ACTION_AUDIOCHAT = "com.beauty.circle.audiochat";
	/**
	 * Read by restorePage; null means there is nothing to restore.
	 */
	public static PageDataInfo.RestoreInfo sRestoreInfo = null;
	public static PostOpusData posData = null;
	public static SkinPackageManager mSManager;
	public PageDataInfo.DiffUserInfo mDiffUserInfo;
	private PermissionUtil.PermissionRequestObject mPermissionRequest;
	protected boolean mPressedExit = false;
	/**
	 * onStart clears this flag and cancels mAutoCloseRunnable. The runnable exits the app only if
	 * the flag is still set when it runs.
	 */
	protected boolean mHomePressed = false;
	/**
	 * Built with the no-argument constructor, so it is bound to the Looper of the thread that
	 * constructs the layout. Every posted runnable in this class runs on that thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Copied from the constructor. While it is true, onPageResult waits 1000 ms instead of 200 ms,
	 * and inner_app links are popped with the flag !isRestore; the first delayed onPageResult sets
	 * it back to false.
	 */
	private boolean isRestore = false;
	private CustomGenericDialog mServerShutdownDialog;
	/**
	 * Stops serverShutdown from stacking a second dialog. Only the dialog's exit button sets it
	 * back to false.
	 */
	private boolean isServerShutdown = false;
	/**
	 * The share intent last given to shareToCircle. onLogin replays it, and exit and returnMsg
	 * check its action and MIME type.
	 */
	private Intent mSendIntent = null;
	IPage sharePage = null;
	private boolean isInCommunity = false;
	/**
	 * When true, onCreate does not open the main page, and logout only clears the stored login,
	 * backs out and tells the host app.
	 */
	public boolean isShareToCommunity = false;
	private boolean isOpenMainPage = true;
	/**
	 * Turns EventId.LOGOUT events into a logout. Registered at the end of onCreate and removed in
	 * onClose.
	 */
	private Event.OnEventListener mOnEventListener = new Event.OnEventListener() {

		@Override
		public void onEvent(EventId id, Object[] params) {
			if (id == EventId.LOGOUT) {
				if (params != null && params.length > 0) {
					// params[0] must be an Integer. Any other type fails the cast, and null fails
					// on unboxing. An event with no params is ignored.
					int type = (Integer) params[0];
					logout(Configure.getLoginUid(), "", "", type, null);
				}
			}

		}
	};
	/**
	 * Filled by the share login page's info listener in shareToCircle, then handed to the publish
	 * and video cut pages that a later share opens.
	 */
	PageDataInfo.LoginInfo loginInfo = null;
	/**
	 * Forwards the chat icon's unread count to the host callback on every notification update.
	 * onCreate registers it only when APP_CODE is not 1, and onClose removes it.
	 */
	NotificationDataUtils.OnNotificationUpdateListener mNotificationListener = new NotificationDataUtils.OnNotificationUpdateListener() {

		@Override
		public void onNotificationUpdate(PageDataInfo.NoticCountData data, int newCount, int allCount,
				NotificationDataUtils.Type type) {
			if (mOutSideCallback != null) {
				mOutSideCallback.onNewMessage(type, NotificationDataUtils.getInstance().getChatIconUnreadCount());
			}
		}
	};
	private Runnable mAutoCloseRunnable = new Runnable() {

		@Override
		public void run() {
			if (mHomePressed) {
				PLog.out("app auto close");
				exit();
			}
		}
	};
	private Runnable mResetExitFlagRunnable = new Runnable() {

		@Override
		public void run() {
			mPressedExit = false;
		}
	};
	/**
	 * Snapshot of Configure.getLoginTarget taken in onStop.
	 */
	String logintarget = "";

	/**
	 * Each constructor sets sContext and main before onCreate, because onCreate and the pages it
	 * opens read both. This form passes isShareToCommunity as true, so a logged-in start opens no
	 * main page here.
	 */
	public CommunityLayout(Context context) {
		super(context);
		sContext = context;
		main = this;
		onCreate(context, false, true, true);
	}

	/**
	 * Passes isShareToCommunity as false and isOpenMainPage as true.
	 */
	public CommunityLayout(Context context, boolean isRestore) {
		super(context);
		sContext = context;
		main = this;
		onCreate(context, isRestore, false, true);
	}

	public CommunityLayout(Context context, boolean isRestore, boolean isShareToCommunity) {
		super(context);
		sContext = context;
		main = this;
		onCreate(context, isRestore, isShareToCommunity, true);
	}

	public CommunityLayout(Context context, boolean isRestore, boolean isShareToCommunity, boolean isOpenMainPage) {
		super(context);
		sContext = context;
		main = this;
		onCreate(context, isRestore, isShareToCommunity, isOpenMainPage);
	}

	/**
	 * The context must be an Activity, because Utils.init, StatusBarUtil and the keyboard
	 * workaround all receive it cast. The three flags are stored before any page opens, since
	 * openLink and logout read them. Logged in, or APP_CODE other than 1: the main page opens
	 * unless this is a share or isOpenMainPage is false. APP_CODE 1 and logged out: the intro
	 * login page opens instead.
	 */
	private void onCreate(Context context, boolean isRestore, boolean isShareToCommunity, boolean isOpenMainPage) {
		Utils.init((Activity) context);
		ViewOnClickAction.initViewOnClickAction(context);
		StatusBarUtil.setStatusBarColor1((Activity) context, Color.TRANSPARENT);
		AndroidBug5497Workaround.getInstance().register(((Activity) context).findViewById(android.R.id.content));
		this.isShareToCommunity = isShareToCommunity;
		this.isRestore = isRestore;
		this.isOpenMainPage = isOpenMainPage;

		// mSManager is static, so the skin manager is fetched once per process unless init already
		// did it.
		if (mSManager == null) {
			initChangeSkin(context);
		}
		if (Configure.isLogin() || !(Community.APP_CODE == 1)) {
			if (!isShareToCommunity && isOpenMainPage) {
				openMainPage();
			}
		} else {
			openLoginIntroPage(null);
		}

		if (Community.APP_CODE == 1) {
			// When APP_CODE is 1, the page built for this id is popped over whatever opened above.
			// The delayed runnable treats it as a WelcomePage, and the null check covers a load
			// that returned nothing.
			final IPage page = PageLoader.loadPage(1280189, context);
			popupPage(page, false, false);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (page != null) {
						((WelcomePage) page).setSurfaceBgk();
						Log.i("close", "postDelayed-close1");
						((WelcomePage) page).closePage();
					}
					Log.i("close", "postDelayed-close2");
					// The update check runs 2500 ms after construction, whether or not the welcome
					// page loaded.
					checkAppUpdate();
				}
			}, 2500);
		}

		// A WebView is built only to read the default user agent into AdUtils.USER_AGENT. Any
		// exception here, for example when no WebView can be created, is printed and startup
		// continues.
		try {
			WebView webView = new WebView(context);
			AdUtils.USER_AGENT = webView.getSettings().getUserAgentString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A red label marks a non-production API environment or a debug app build. With
		// sEnvironment "beta" and the debug flag off, the text is "beta". With "prod" and the flag
		// on, it is "_" followed by the fixed suffix. sEnvironment must not be null here.
		boolean isSpecialEnviron = !ProtocolParams.sEnvironment.equals("prod");
		boolean isTestApp = Configure.getConfigInfo().boolDebugAppVer;
		if (isSpecialEnviron || isTestApp) {
			String text = (isSpecialEnviron ? ProtocolParams.sEnvironment : "") + (isTestApp ? "_" + "在线升级调试模式" : "");
			environmentTv = new TextView(context);
			environmentTv.setTextColor(Color.RED);
			environmentTv.setText(text);
			addView(environmentTv);
		}
		if (Community.APP_CODE != 1) {
			NotificationDataUtils.getInstance().addNotificationUpdateListener(mNotificationListener);
		}
        // This event listener is registered for every APP_CODE, unlike the notification listener
        // above.
        Event.addListener(mOnEventListener);

	}

	/**
	 * Static. shareToCircle sets it to true. It goes back to false when a share is dropped as a
	 * duplicate, refused as app-internal, or published. openLoginPage uses it to choose between
	 * the two login page ids.
	 */
	public static boolean isShareByThirdApp = false;

	/**
	 * Static setup that needs only a Context. If reading the config fails, the error is logged and
	 * setup goes on with whatever Configure already holds.
	 */
	public static void init(Context context) {
		try {
			Configure.readConfig(context);
		} catch (Exception e) {
			e.printStackTrace();
			PLog.out("exceptionTag", "读配置文件失败");
		}
		
		CirclePageModel.setThreadFail();

		ViewOnClickAction.initViewOnClickAction(context);
		AliVcMediaPlayer.init(context);
		AppInfo.checkAPPStatus(context);
		doArticleVisitUpLoad(context);
		initChangeSkin(context);
	}

	/**
	 * Pending article visit counts are kept as a JSON array string under article_visit_count_key.
	 * The string is parsed and sent on a new thread. Malformed JSON is printed and dropped, and
	 * the stored key is not removed here.
	 */
	private static void doArticleVisitUpLoad(Context context) {
		if (SharePreferenceUtils.contains(context, "article_visit_count_key")) {
			final String visitCountJson = (String) SharePreferenceUtils.get(context, "article_visit_count_key", null);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONArray articleVisitList = new JSONArray(visitCountJson);
						ReqData.reqOpusVisit(articleVisitList);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}

	}

	private static void initChangeSkin(Context mContext) {
		mSManager = SkinPackageManager.getInstance(mContext);
	}

	/**
	 * Decodes the gaosi_bgk drawable and blurs it on a new thread, passing 10 and two colours to
	 * BitmapUtil. Callers do not wait for the result.
	 */
	private void getGaosiBgk(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				gaosiBmp = BitmapFactory.decodeResource(getResources(), R.drawable.gaosi_bgk);
				gaosiBmp = BitmapUtil.getBlurBmpWithColor(gaosiBmp, 10, 0x9A4D5D88, 0x09000000);
			}
		}).start();
	}

	/**
	 * Dispatches on the type string. For the friend page id, the link must carry a numeric tag
	 * query parameter: Integer.parseInt throws NumberFormatException when it is absent or not a
	 * number. In the last branch the result of checkLoginPermission is not used, so the link opens
	 * in every case.
	 */
	public void openWapLink(String type, String link) {
		if ("1280014".equals(type)) {
			openLink(link);
		} else if (String.valueOf(1280062).equals(type)) {
			DeepLink linkTemp = new DeepLink(link);
			String tag = linkTemp.queryParams.get("tag");
			openFriendPageWithPage(Integer.parseInt(tag));
		} else if (String.valueOf(1280191).equals(type)) {
			openChatListPage();
		} else {
			UserPermissionManager.checkLoginPermission(getContext(), type);
			openLink(link);
		}
	}

	/**
	 * IM, system and circle notices open the chat list. TYPE_CUPIC and TYPE_PREMISSION open
	 * nothing. Every other type opens the friend page at index 1.
	 */
	public void openPageByMessageType(NotificationDataUtils.Type type) {
		if (type == NotificationDataUtils.Type.TYPE_IM || type == NotificationDataUtils.Type.TYPE_SYSTEM
				|| type == NotificationDataUtils.Type.TYPE_CIRCLE_NOTIC) {
			openChatListPage();
		} else if (type == NotificationDataUtils.Type.TYPE_CUPIC || type == NotificationDataUtils.Type.TYPE_PREMISSION) {
			// 这两类消息不跳转页面
		} else {
			openFriendPageWithPage(1);
		}
	}

	/**
	 * Maps tab numbers 1 to 4 onto the meet, friend, chat list and me pages. Any other value does
	 * nothing.
	 */
	public void openActivePage(int page) {
		switch (page) {
			case 1 :
				openMeetPage();
				break;
			case 2 :
				openFriendPage();
				break;
			case 3 :
				openChatListPage();
				break;
			case 4 :
				openMePage();
				break;
		}
	}


//	1上传图片 2 上传视频 3 直接发布
	public void openPublishPageNormal(final String[] mFileList, final ShareData.ShareExtraInfo extraInfo,
									  final int SourceType, final String titles, final PageDataInfo.ActivityInfo activityInfo) {
		// Images: the clip page opens first. When editing completes, a PulishShowPageV2 is popped
		// and given the edited images, topic, extra info and activity info. If imageList is null,
		// the page opens without images. mFileList must be non-null for sources 1 and 2.
		if (SourceType == 1) {
			OpusImageClipPageNew per = (OpusImageClipPageNew) PageLoader.loadPage(1280310, getContext());
			List<String> list = new ArrayList<>();
			for (int i = 0; i < mFileList.length; i++) {
				list.add(mFileList[i]);
			}
			per.setData(list, false, titles);
			per.setExtraInfo(extraInfo);
			per.setActivityInfo(activityInfo);
			per.setOnClipCompleteListener(new OpusImageClipPageNew.OnClipCompleteListener() {
				@Override
				public void onEditComplete(List<PageDataInfo.EditImageInfo> imageList) {
					PulishShowPageV2 page1 = (PulishShowPageV2) PageLoader.loadPage(1280185, getContext());
					main.popupPage(page1, true);
					if (imageList != null) {
						page1.setData(imageList);
					}
					page1.setTopic(titles);
					page1.setExtraInfo(extraInfo);
					page1.setActivityInfo(activityInfo);
				}

				@Override
				public void onClipComplete(String file, int type, int screen) {

				}
			});
			// The clip page is popped only after its listener is set, so the completion callback
			// is in place first.
			main.popupPage(per, true);
		} else if (SourceType == 2) {
			// Video: only the first file is used. The path goes to the cut page together with the
			// extra info, activity info and topic.
			CutVideoPage cvp = (CutVideoPage) PageLoader.loadPage(1280010003, getContext());
			cvp.setVideoUrl(mFileList[0]);
			cvp.setVideoExtraInfo(extraInfo);
			cvp.setActivityInfo(activityInfo);
			cvp.setTopic(titles);
			main.popupPage(cvp);
		} else if (SourceType == 3) {
			// Source 3 publishes without editing through openPublishPageNoEdit. Any other
			// SourceType opens nothing.
			main.openPublishPageNoEdit(mFileList, extraInfo, SourceType, titles, activityInfo);
		}
	}

	/**
	 * Sources 1 and 3 hand the files to setImageDatas. Source 2 passes the first file and a
	 * first-frame thumbnail path from Utils. Any other value pops the page with no media.
	 */
	public void openPublishPageNoEdit(final String[] fileList, final ShareData.ShareExtraInfo extraInfo,
									  final int SourceType, final String titles, final PageDataInfo.ActivityInfo mActivityInfo) {
		PulishShowPageV2 page = (PulishShowPageV2) PageLoader.loadPage(1280185, getContext());
		if (SourceType == 1 || SourceType == 3) {
			page.setImageDatas(fileList, titles, mActivityInfo, extraInfo);
		} else if (SourceType == 2) {
			page.setVideoData(fileList[0], Utils.getFirstFramePath(fileList[0]), titles);
			page.setExtraInfo(extraInfo);
			page.setActivityInfo(mActivityInfo);
		}
		if (mActivityInfo != null) {
			// When activity info is present, the static PulishShowPageV2.isPageIn is set to 5
			// before the page opens.
			PulishShowPageV2.isPageIn = 5;
		}
		page.setIsNoClip(true);
		main.popupPage(page, true);


	}

	/**
	 * Returns true only when external storage reports MEDIA_MOUNTED, Configure has a save path,
	 * and that path is writable.
	 */
	private boolean checkSdWritable() {
		String sdState = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(sdState))
			return false;
		String savePath = Configure.getSavePath();
		if (savePath != null)
			return new File(savePath).canWrite();
		return false;
	}

	/**
	 * Registers the two classes under their page ids, so later PageLoader.loadPage calls for those
	 * ids build instances of them.
	 */
	public void putQavPage(Class<?> qavpage, Class<?> fangdoufps) {
		PageLoader.getInstance(getContext()).putPageCLass(1280023, qavpage);
		PageLoader.getInstance(getContext()).putPageCLass(1280209, fangdoufps);
	}

	public void setQavCheck(checkQavStateTool tool) {
		this.mCheckQavStateTool = tool;
	}

	/**
	 * Returns true, after showing a toast, only when a checker is set and reports a chat in
	 * progress. Callers take true as the signal to abort their action.
	 */
	public boolean checkAudioChating() {
		if (mCheckQavStateTool != null) {
			if (mCheckQavStateTool.isChating()) {
				DialogUtils.showToast(sContext, "语音聊天中无法使用此功能", 0, 0);
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	public interface checkQavStateTool {
		public boolean isChating();
	}

	/**
	 * With a non-empty uri, type 0 loads it as an image and any other type as a video. An empty
	 * uri opens the page with no media, and loginInfo is passed on only when present.
	 */
	public void openPublishPage(String uri, String videoPath, String content, int from, final PageDataInfo.LoginInfo loginInfo,
								final ShareData.ShareExtraInfo extraInfo, final int type) {
		PulishShowPage page = new PulishShowPage(sContext);
		if (!TextUtils.isEmpty(uri)) {
			if (type == 0) {
				page.setData2(uri, content, from, extraInfo);
			} else {
				page.setVideo(uri, videoPath, content, from, extraInfo);
			}
		}
		if (loginInfo != null) {
			page.setLoginInfo(loginInfo);
		}
		page.setOnPublishCompleted(new PulishShowPage.OnPublishCompletedListener() {

			@Override
			public void onSuccess(String result) {
				// A successful publish ends the share flow: popups close, the friend page id
				// 1280062 becomes active, and a finish dialog shows the result text.
				isShareByThirdApp = false;
				closeAllPopupPage();
				setActivePage(1280062, null);
				ShareFinishDialogPage p1 = new ShareFinishDialogPage(CommunityLayout.sContext);
				p1.setAPPText("" + result);
				popupPage(p1, false, false);
			}

			@Override
			public void onFail() {
			}
		});
		popupPage(page);
	}

	private TextView environmentTv;

	/**
	 * Reloads sEnvironment from the config and removes any existing label before deciding whether
	 * to add a new one, so at most one label stays attached. It uses sContext, so it must not run
	 * after onClose.
	 */
	public void updateEnvironment() {
		ProtocolParams.sEnvironment = Configure.getConfigInfo().apiEnvironment;
		boolean isSpecialEnviron = !ProtocolParams.sEnvironment.equals("prod");
		boolean isTestApp = Configure.getConfigInfo().boolDebugAppVer;
		if (environmentTv != null) {
			removeView(environmentTv);
			environmentTv = null;
		}
		if (isSpecialEnviron || isTestApp) {
			String text = (isSpecialEnviron ? Configure.getConfigInfo().apiEnvironment : "") + (isTestApp ? "_" + "在线升级调试模式" : "");
			environmentTv = new TextView(sContext);
			environmentTv.setTextColor(Color.RED);
			environmentTv.setText(text);
			addView(environmentTv);
		}
	}

	/**
	 * 设置默认皮肤
	 *
	 * @param color
	 * @param color1
	 * @param color2
	 */
	public void setAppSkinColor(int color, int color1, int color2) {
		Community.s_APP_SKIN_COLOR = color;
		Community.s_APP_SKIN_COLOR1 = color1;
		Community.s_APP_SKIN_COLOR2 = color2;
		// Of all pages, only a MeetPageV120 on top is asked to repaint here.
		notifySkinChanged();
	}

	/**
	 * 修改标题栏颜色
	 *
	 * @param color
	 */
	public void setTitleBarSkinColor(int color) {
		Community.s_TITLE_BAR_SKIN_COLOR = color;
		notifySkinChanged();
	}

	private void notifySkinChanged() {
		if (mTopPage != null && mTopPage instanceof MeetPageV120) {
			((MeetPageV120) mTopPage).changeThemeSkin();
		}

	}

	/**
	 * 检查更新
	 */
	public void checkAppUpdate() {
		checkAppUpdate(null, false);
	}

	/**
	 * 检查更新，isUser 为 true 时表示手动检查
	 */
	public void checkAppUpdate(AppUpdateClient.OnCheckUpdateListener l, boolean isUser) {
		// Builds a fresh AppUpdateClient on each call. The listener may be null, as in the
		// no-argument form. isUser marks the check as manual.
		AppUpdateClient auc = new AppUpdateClient(sContext);
		auc.setOnCheckFinishListener(l);
		auc.setManualOp(isUser);
		auc.checkUpdate();
	}

	/**
	 * 清理缓存
	 */
	public static void clearLocalCacheFile(Context context) {
		// Deletes only the direct children of the app files directory and of the temp and cache
		// folders on external storage. File.delete fails on a directory that still has content, so
		// such folders remain, and every failure is ignored. A null context skips the files
		// directory but still clears the external folders.
		if (context != null) {
			String dir = context.getFilesDir().getAbsolutePath();
			File file = new File(dir);
			File[] files = file.listFiles();
			if (files != null)
				for (File file2 : files) {
					file2.delete();
				}
		}
		File tempFiles = new File(Utils.getSdcardPath() + Constant.PATH_TEMP);
		if (tempFiles.exists()) {
			File[] tempList = tempFiles.listFiles();
			if (tempList != null) {
				for (File file : tempList) {
					file.delete();
				}
			}
		}

		File cacheFiles = new File(Utils.getSdcardPath() + Constant.PATH_CACHE);
		if (cacheFiles.exists()) {
			File[] cacheList = cacheFiles.listFiles();
			if (cacheList != null) {
				for (File file : cacheList) {
					file.delete();
				}
			}
		}
	}

	/**
	 * onStop sets this flag. The next onResume consumes it and skips reapplying the status bar and
	 * keyboard workaround.
	 */
	boolean isToBackground = false;

	/**
	 * mSendIntent is stored first, so that after a login onLogin can call this method again with
	 * the same intent. When logged out, only the share login page opens. Its info listener keeps
	 * loginInfo, and its login listener opens the main page and runs onLogin.
	 */
	public void shareToCircle(String type, Intent intent) {
		mSendIntent = intent;
		isShareByThirdApp = true;
		if (!Configure.isLogin()) {
			IPage page = PageLoader.loadPage(1280000009, sContext);
			page.callMethod("setInfoDataListener", new LoginPageV161ForShare.OnInfoDataListener() {

				@Override
				public void getData(Object data) {
					if (data != null) {
						loginInfo = (PageDataInfo.LoginInfo) data;
					}
				}
			});
			page.callMethod("setOnLoginListener", new OnLoginListener() {

				@Override
				public void onLogin() {
					openMainPage();
					closeAllPopupPage();
					CommunityLayout.this.onLogin(getContext());
				}

				@Override
				public void onCancel() {
				}
			});
			popupPage(page);
		} else {
			Bundle bundle = mSendIntent.getExtras();
			if (bundle != null) {
				String content = bundle.getString("circle.share.text");
				int appId = bundle.getInt("circle.share.appname");
				Object uri = null;
				String shareExtraInfo = null;
				if ("image/*".equals(type)) {
					uri = bundle.get("circle.share.imgpath");
					shareExtraInfo = bundle.getString("circle.share.imgui");
				} else {
					uri = bundle.get("circle.share.videopath");
					shareExtraInfo = bundle.getString("circle.share.videoui");
				}
				ShareData.ShareExtraInfo extraInfo = Utils.getKeyValueFromJson(shareExtraInfo);
				long shareTime = bundle.getLong("circle.share.time");
				// A share whose circle.share.time equals the last saved time is dropped. For
				// example, when onLogin replays an intent that has already been handled, the
				// stored time matches and nothing is published twice. A new time is saved and
				// persisted before the share goes on.
				if (Configure.getShareTime() == shareTime) {
					isShareByThirdApp = false;
					return;
				}
				Configure.setShareTime(shareTime);
				Configure.saveConfig(sContext);
				// Falls back to the standard EXTRA_STREAM extra when the share-specific path key
				// is missing. The value must be a Uri, because the next line casts it.
				if (uri == null) {
					uri = bundle.get(Intent.EXTRA_STREAM);
				}
				// A content: Uri is resolved to a file path through Utils. Any other scheme uses
				// the Uri's own path.
				String file = ((Uri) uri).getScheme().equals("content")
						? Utils.getAbsoluteImagePath((Uri) uri, sContext) : ((Uri) uri).getPath();
				// Files inside this app's own data directory are refused, and the share flag is
				// cleared.
				if (!TextUtils.isEmpty(file) && isInAppDataDir(file)) {
					isShareByThirdApp = false;
					return;
				}
				if ("image/*".equals(type)) {
					openPublishPage(file, null, content, appId, loginInfo, extraInfo, 0);
				} else {
					// Video shares go through the cut page, which receives the login info, the
					// path, the extra info, the text and the source app id.
					CutVideoPage cvp = (CutVideoPage) PageLoader.loadPage(1280010003, getContext());
					if (loginInfo != null) {
						cvp.setLoginInfo(loginInfo);
					}
					if (!TextUtils.isEmpty(file)) {
						cvp.setVideoUrl(file);
					}
					cvp.setVideoExtraInfo(extraInfo);
					cvp.setBaseInfo(content, appId);
					popupPage(cvp);
				}
			}
		}
	}

	/**
	 * Both paths are made canonical, which resolves "." and ".." segments and symbolic links
	 * before the comparison. The appended separator keeps a sibling from matching: with dataDir
	 * /data/data/p, the path /data/data/p/f matches, but /data/data/pq/f does not. If
	 * canonicalization throws, the path counts as inside, and the caller refuses it.
	 */
	private boolean isInAppDataDir(String path) {
		try {
			String dataDir = new File(sContext.getApplicationInfo().dataDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			return true;
		}
	}

	/**
	 * id must be a decimal integer, because Integer.valueOf throws otherwise. Logged out, the
	 * intro login page opens first, and its login listener opens the same thread detail page
	 * afterwards.
	 */
	public void openPointedPage(String url, final String id) {
		if (Configure.isLogin()) {
			closeAllPopupPage();
			ThreadDetailInfoPageV175 page = (ThreadDetailInfoPageV175) PageLoader.loadPage(1280105, sContext.getApplicationContext());
			popupPage(page, true);
			page.getThreadID(Integer.valueOf(id), "");
		} else {
			IntroPageNew pw = (IntroPageNew) PageLoader.loadPage(1280192, sContext);
			pw.setOnLoginListener(new OnLoginListener() {
				@Override
				public void onLogin() {
					closeAllPopupPage();
					openMainPage();
					CommunityLayout.this.onLogin(getContext());
					ThreadDetailInfoPageV175 page = (ThreadDetailInfoPageV175) PageLoader.loadPage(1280105, sContext.getApplicationContext());
					popupPage(page, true);
					page.getThreadID(Integer.valueOf(id), "");

				}

				@Override
				public void onCancel() {
				}
			});
			popupPage(pw);
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	//      以下为给外部登录注册界面的接口
	///////////////////////////////////////////////////////////////////////////////////////////

	public ICallback mOutSideCallback;

	/**
	 * The host app's callback. Many methods here do nothing when it is null.
	 */
	public void setOnOutsideCallback(ICallback callback) {
		mOutSideCallback = callback;
	}

	/**
	 * Shows a dialog with login and register buttons. Login hands the host an
	 * OnOutSiteLoginListener whose methods are empty. Register calls onRegistration. Nothing is
	 * shown once sContext has been cleared.
	 */
	public void openOutSiteLogin() {
		if (sContext == null) {
			return;
		}
		DialogUtils.showSignUpOrSignInDialog(sContext, "登录后\n才能查看和操作更多哦！", true, "登录", "立即注册", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TongJi.add_using_count_id(R.integer.游客模式_确定);
				if (mOutSideCallback != null) {
					mOutSideCallback.onLogin(new OnOutSiteLoginListener() {
						@Override
						public void onLogin(String uid, String nickName) {
						}

						@Override
						public void onCancel() {
						}
					});
				}
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOutSideCallback != null) {
					mOutSideCallback.onRegistration();
				}
			}
		});
	}

	/**
	 * 打开外部的绑定手机号码的
	 */
	public void openOutSiteBindPhone() {
		// Asks the host app to bind a phone number. The listener it passes ignores both outcomes.
		if (mOutSideCallback != null) {
			mOutSideCallback.onBindPhone(new OnOutSiteLoginListener() {

				@Override
				public void onLogin(String uid, String nickName) {
				}

				@Override
				public void onCancel() {
				}
			});
		}
	}

	/**
	 * Returns 0 when model is empty or the top page is not a MeetPageV120.
	 */
	public int getIndexPageCurrentItemPosition(String model) {
		if (!TextUtils.isEmpty(model)) {
			if (mTopPage != null && mTopPage instanceof MeetPageV120) {
				return ((MeetPageV120) mTopPage).getCurrentItemPosition(model);
			}
		}
		return 0;
	}

	/**
	 * A position of 0 is ignored. Any other value is forwarded only when a MeetPageV120 is on top.
	 */
	public void setIndexPagePosition(int mPosition) {
		if (mPosition != 0) {
			if (mTopPage != null && mTopPage instanceof MeetPageV120) {
				((MeetPageV120) mTopPage).setCurrentItemPosition(mPosition);
			}
		}
	}

	/**
	 * 打开外部积分页面
	 */
	public void OpenJiFen(int pageid) {
		if (mOutSideCallback != null) {
			mOutSideCallback.OpenJiFen(pageid);
		}
	}

	/**
	 * 获取积分数量
	 */
	public void getJiFenCount(String points) {
		if (mOutSideCallback != null) {
			mOutSideCallback.getJiFenCount(points);
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	//      以上为给外部登录注册界面的接口
	///////////////////////////////////////////////////////////////////////////////////////////

	private void saveLoginInfo(PageDataInfo.LoginInfo info) {
		if (info == null) {
			return;
		}
		if (info.code == 0 && info.userId != null && info.userId.length() > 0 && info.token != null
				&& info.token.length() > 0 && info.refreshToken != null && info.refreshToken.length() > 0) {
			Configure.setstrLoginType("1");
			Configure.setShowTagTips(info.add_tag_popup_flag);
			if (info.kol == null) {
				info.kol = "0";
			}
			Configure.setKOL(info.kol);
			Configure.setLoginUid(info.userId);
			Configure.setLoginToken(info.token);
			Configure.setRefreshToken(info.refreshToken);
			if (info.tokenExp == null) {
				info.tokenExp = "";
			}
			Configure.setLoginTokenExpireIn(info.tokenExp);
			if (info.nickname == null) {
				info.nickname = info.userId;
			}
			Configure.setNickname(info.nickname);
			if (info.icon == null) {
				info.icon = "";
			}
			Configure.setZoneNum(info.zone_num);
			if (info.mobile == null) {
				info.mobile = "";
			}
			Configure.setLoginPhoneNum(info.mobile);
			Configure.setUserIcon(info.icon);
			Configure.setMainPage(info.defhome != null ? info.defhome : "");
			// The stored rule is replaced only by a non-empty one, so a login response without a
			// rule keeps the rule already saved.
			if (!TextUtils.isEmpty(info.rule)) {
				Configure.setUserRule(info.rule);
			}
			UserPermissionManager.updatePermissionList(info.mPermissionList);
			if (info.sex == null) {
				// A missing sex or birthday field gets a fixed default. The default is written
				// both into info and into Configure.
				info.sex = "男";
			}
			Configure.setSex(info.sex);
			if (info.birthday_year == null) {
				info.birthday_year = "1991";
			}
			Configure.setBirthdayYear(info.birthday_year);
			if (info.birthday_month == null) {
				info.birthday_month = "1";
			}
			Configure.setBirthdayMouth(info.birthday_month);
			if (info.birthday_day == null) {
				info.birthday_day = "5";
			}
			Configure.setBirthdayDay(info.birthday_day);
			Configure.setLoginTarget("login");
			Configure.setAttach(info.attach != null ? info.attach : "");
			System.out.println("info.attach->" + info.attach);
			Configure.saveConfig(getContext());
		}
	}

	/**
	 * isShare decides whether this login counts as a share or an in-community entry. When already
	 * logged in: if both uid and token differ, the stored login is cleared, and the block below
	 * saves info as a fresh login. If only the token differs, the tokens are updated. When the uid
	 * differs but the token matches, nothing is written. Logged in as A with token t1, info for B
	 * with t2 replaces the account; info for A with t2 only refreshes the tokens.
	 */
	public void setLoginInfo(Context context, PageDataInfo.LoginInfo info, boolean isShare) {
		if (info == null) {
			return;
		}
		if (isShare) {
			isShareToCommunity = true;
		} else {
			isInCommunity = true;
		}
		if (Configure.isLogin()) {
			if (!Configure.getLoginUid().equals(info.userId) && !Configure.getLoginToken().equals(info.token)) {
				clearLoginInfo();
			} else if (!Configure.getLoginToken().equals(info.token)) {
				Configure.setLoginToken(info.token);
				Configure.setRefreshToken(info.refreshToken);
				saveLoginInfo(info);
			}
			if (info.isModify) {
				getLoginInfoDiff(info.userId, info.token);
			}
		}
		if (!Configure.isLogin()) {
			// code is forced to 0 so that saveLoginInfo accepts this info.
			info.code = 0;
			saveLoginInfo(info);
			if (!TextUtils.isEmpty(info.mobile)) {
				Configure.setUserRule("*");
			}
			Configure.saveConfig(getContext());
			getLoginInfoDiff(info.userId, info.token);
		}
	}

	/**
	 * The request runs on a new thread. On success the result is saved and REFRESH_AFTER_LOGIN is
	 * sent from that thread. The merge dialog is posted to mHandler, because a Dialog must be
	 * built on the Looper thread.
	 */
	public void getLoginInfoDiff(final String user_id, final String token) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final PageDataInfo.LoginInfo loginDiffInfo = ReqData.getLoginDiffInfo(user_id, token);
				if (loginDiffInfo != null && loginDiffInfo.code == 0) {
					saveLoginInfo(loginDiffInfo);
					Event.sendEvent(EventId.REFRESH_AFTER_LOGIN);
					if (loginDiffInfo.diffUserInfo != null && loginDiffInfo.diffUserInfo.state == 1) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								showMergeUserDialog(loginDiffInfo.diffUserInfo);
							}
						});
					}
				}
			}
		}).start();
	}

	/**
	 * Returns without a dialog when there is no diff, when its state is 0, or when it has no user
	 * list. Otherwise a dialog at full screen width, centred, lets the user pick an account, and
	 * the pick opens MergeInformationPage with that user's info.
	 */
	public void showMergeUserDialog(final PageDataInfo.DiffUserInfo diffUserInfo) {
		if (diffUserInfo == null || diffUserInfo.state == 0 || diffUserInfo.userInfos == null) {
			return;
		}
		MergeUserInfoView view = new MergeUserInfoView(getContext());
		view.setData(diffUserInfo.userInfos);
		final Dialog dialog = new Dialog(getContext(), R.style.custom_alter_dialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = Utils.getScreenW();
		window.setAttributes(attributes);
		window.setGravity(Gravity.CENTER);
		view.setOnViewClickListener(new MergeUserInfoView.ViewClickListener() {
			@Override
			public void onAvatarSelected(int position) {
				// With one user the beauty avatar is empty, and a tap on it picks nothing.
				if (position >= diffUserInfo.userInfos.size()) return;
				dialog.dismiss();
				PageDataInfo.UserInfo info = diffUserInfo.userInfos.get(position);
				if (info.year == null || info.mouth == null || info.day == null) {
					info.year = diffUserInfo.userInfos.get(position).year;
					info.mouth = diffUserInfo.userInfos.get(position).mouth;
					info.day = diffUserInfo.userInfos.get(position).day;
				}
				if (TextUtils.isEmpty(info.sex)) {
					info.sex = diffUserInfo.userInfos.get(position).sex;
				}
				if (TextUtils.isEmpty(info.locationId)) {
					info.locationId = diffUserInfo.userInfos.get(position).locationId;
					info.locationName = diffUserInfo.userInfos.get(position).locationName;
				}
				info.nickName = diffUserInfo.userInfos.get(position).nickName;
				MergeInformationPage page = new MergeInformationPage(CommunityLayout.this.getContext());
				page.setUserInfo(info);
				CommunityLayout.this.popupPage(page);
			}

			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Only when logged in, this clears unread counts and the stored login and persists the change.
	 * Pages stay as they are.
	 */
	public void clearLoginInfo() {
		if (Configure.isLogin()) {
			NotificationDataUtils.getInstance().clearUnread();
			Configure.clearLoginInfo();
			Configure.saveConfig(getContext());
		}
	}

	/**
	 * Unlike the instance method, this one always notifies main when main and context are set,
	 * even if no one was logged in. That reopens the meet page and sends REFRESH_AFTER_LOGIN.
	 */
	public static void clearLoginInfo(Context context) {
		if (Configure.isLogin()) {
			Configure.clearLoginInfo();
			Configure.saveConfig(context);
		}
		if (main != null && context != null) {
			main.notifyCommunityLogout(context, false);
		}
	}

	/**
	 * An empty url opens nothing. The web page is configured through callMethod with string method
	 * names, so a wrong name is not caught by the compiler.
	 */
	private void openUrl(String url, int topBarType) {
		if (!TextUtils.isEmpty(url)) {
			IPage page = PageLoader.loadPage(1280188, sContext);
			page.callMethod("loadUrl", url);
			page.callMethod("setPopupPage", true);
			page.callMethod("setBottomBarVisible", false);
			page.callMethod("showTopBar", topBarType);
			popupPage(page);
		}
	}

	public void setMeetPageAllowTips(boolean allow) {
		if (mTopPage != null && mTopPage instanceof MeetPageV120) {
			((MeetPageV120) mTopPage).setAllowShowTips(allow);
		}
	}

	/**
	 * Starts building gaosiBmp on a background thread before the intro page opens. Without a
	 * listener, the default one opens the main page, closes popups, runs onLogin and tells the
	 * host app through onLogin(null).
	 */
	public void openLoginIntroPage(OnLoginListener listener) {
		getGaosiBgk();
		int[] introImages = {R.drawable.intro_pic_one, R.drawable.intro_pic_two, R.drawable.intro_pic_three};
		IntroPageNew pw = (IntroPageNew) PageLoader.loadPage(1280192, sContext);
		if (listener != null) {
			pw.setOnLoginListener(listener);
		} else {
			pw.setOnLoginListener(new OnLoginListener() {
				@Override
				public void onLogin() {
					openMainPage();
					closeAllPopupPage();
					CommunityLayout.this.onLogin(getContext());
					if (mOutSideCallback != null) {
						mOutSideCallback.onLogin(null);
					}
				}

				@Override
				public void onCancel() {
				}
			});
		}
		popupPage(pw);
	}

	public void openIntroPage(int[] images, Runnable completeListener) {
		// 0xFFFFFF has a zero alpha byte, so as an Android colour int this default background is
		// fully transparent.
		openIntroPage(images, completeListener, 0xFFFFFF);
	}

	public void openIntroPage(int[] images, Runnable completeListener, int bgColor) {
		IntroViewPager pager = new IntroViewPager(sContext);
		pager.setBackgroundColor(bgColor);
		pager.setIntorImage(images);
		pager.setCompleteListener(completeListener);
		popupPage(pager);
	}

	public void openIntroPagePai(int[] images, Runnable completeListener, int bgColor) {
		IntroViewPager pager = new IntroViewPager(sContext);
		pager.setBackgroundColor(bgColor);
		pager.setIntorImagePai(images);
		pager.setCompleteListener(completeListener);
		popupPage(pager);
	}

	/**
	 * The circle page opens only when the saved main page is "2" and APP_CODE is 1; every other
	 * case opens the meet page. getMainPage must not return null, and saveLoginInfo stores "" in
	 * place of a missing value.
	 */
	public void openMainPage() {
		if (Configure.getMainPage().equals("2") && Community.APP_CODE == 1) {
			openCirclePage();
		} else {
			openMeetPage();
		}
	}

	/**
	 * Popups close first. Only when APP_CODE is 1 and the user is logged out does the intro login
	 * page stand in front, and it activates the meet page after a login. Other app codes open the
	 * meet page without a login.
	 */
	public void openMeetPage() {
		Log.i("aaa", "openMeetPage: ");
		closeAllPopupPage();
		if (!Configure.isLogin() && Community.APP_CODE == 1) {
			IntroPageNew pw = (IntroPageNew) PageLoader.loadPage(1280192, sContext);
			pw.setOnLoginListener(new OnLoginListener() {
				@Override
				public void onLogin() {
					setActivePage(1280020, null);
					closeAllPopupPage();
					CommunityLayout.this.onLogin(getContext());
				}

				@Override
				public void onCancel() {
				}
			});
			popupPage(pw);
		} else {
			setActivePage(1280020, null);
		}
	}

	/**
	 * Follows the same login gating as openMeetPage, but the target is the chat list page.
	 */
	public void openChatListPage() {
		closeAllPopupPage();
		if (!Configure.isLogin() && Community.APP_CODE == 1) {
			IntroPageNew pw = (IntroPageNew) PageLoader.loadPage(1280192, getContext());
			pw.setOnLoginListener(new OnLoginListener() {
				@Override
				public void onLogin() {
					setActivePage(1280191, null);
					closeAllPopupPage();
					CommunityLayout.this.onLogin(getContext());
				}

				@Override
				public void onCancel() {
				}
			});
			popupPage(pw);
		} else {
			setActivePage(1280191, null);
		}
	}

	public void openGroupChatPage(String groupId, String groupIcon, String groupKey, String groupName, String extra,
								  boolean openChatList) {
		// An empty groupId is looked up by groupKey. If that also finds nothing, no page opens.
		if (TextUtils.isEmpty(groupId)) {
			groupId = GroupChatDBManager.getInstance().getGroupIdByKey(groupKey);
		}
		if (TextUtils.isEmpty(groupId)) {
			return;
		}
		// When requested, the chat list opens first, so the group chat page is popped above it.
		if (openChatList) {
			openChatListPage();
		}
		CircleChatPage page = (CircleChatPage) PageLoader.loadPage(1280314, sContext);
		page.setGroupId(groupId, groupName);
		popupPage(page, false, false);
	}

	public void openPublishPage(final String path, final String content, final int type, String extraInfoJson,
								final int come_from) {
		final ShareData.ShareExtraInfo extraInfo = Utils.getKeyValueFromJson(extraInfoJson);
		// Type 2 is video. Outside APP_CODE 2, 3 and 4, the cut page runs first: closing it backs
		// out, and completing it opens the publish page with the cut video and its thumbnail.
		// Those three app codes skip cutting and use a first-frame thumbnail.
		if (type == 2) {
			if (Community.APP_CODE != 2 && Community.APP_CODE != 3 && Community.APP_CODE != 4) {
				CutVideoPage cvp = (CutVideoPage) PageLoader.loadPage(1280010003, getContext());
				cvp.setVideoUrl(path);
				cvp.setOnCallBackListener(new CutVideoPage.OnCallBackListener() {
					@Override
					public void onClose() {
						CommunityLayout.this.onBack();
					}

					@Override
					public void onComplete(String videoPath, String thumbPath) {
						PulishShowPage page1 = (PulishShowPage) PageLoader.loadPage(12801851, sContext);
						page1.setData3(thumbPath, videoPath, content, type, come_from);
						page1.setExtraInfo(extraInfo);
						CommunityLayout.this.popupPage(page1);
					}
				});
				popupPage(cvp);
			} else {
				PulishShowPage page = (PulishShowPage) PageLoader.loadPage(12801851, sContext);
				page.setData3(Utils.getFirstFramePath(path), path, content, type, come_from);
				page.setExtraInfo(extraInfo);
				page.setIsNoClip(true);
				popupPage(page);
			}
		} else {
			// Every other type publishes path directly. This is the only branch that checks the
			// loaded page for null.
			PulishShowPage page = (PulishShowPage) PageLoader.loadPage(12801851, sContext);
			if (page != null) {
				page.setData3(path, "", content, type, come_from);
				page.setExtraInfo(extraInfo);
				page.setIsNoClip(true);
				popupPage(page, false, false);
			}
		}
	}

	public void joinGroupChat(final String chatId, String groupIcon, String groupKey, String groupName, String extra,
							  boolean isCreator) {
		// Nothing happens unless chatId, groupIcon and groupKey are all non-empty.
		if (TextUtils.isEmpty(chatId) || TextUtils.isEmpty(groupIcon) || TextUtils.isEmpty(groupKey)) {
			return;
		}
		// The group subscription runs on its own thread, in parallel with the local database
		// write, the tips message and opening the page below, with no ordering between them.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ComunityMQTTChat.getInstance().subGroupChat(new String[]{chatId});
			}
		}).start();
		GroupChatDBManager.getInstance().addGroupChat(chatId, groupIcon, groupKey);
		// A local tips message is added to the group conversation: one text for the creator,
		// another for someone who joined. time is in whole seconds: 12345678 ms becomes 12345.
		if (isCreator) {
			MQTTChatMsg msg = new MQTTChatMsg();
			msg.time = System.currentTimeMillis() / 1000L;
			msg.sender = Configure.getLoginUid();
			msg.to = "group";
			msg.tips_content = "你现在可以和圈子成员聊天了！\n点击右上角可对圈聊进行管理";
			msg.peer = chatId;
			msg.userId = chatId;
			msg.from = "client";
			msg.type = "tips";
			msg.msg_id = ComunityMQTTChat.getInstance().buildMsgId();
			ComunityMQTTChat.getInstance().addMsg(msg, msg.userId);
		} else {
			MQTTChatMsg msg = new MQTTChatMsg();
			msg.time = System.currentTimeMillis() / 1000L;
			msg.sender = Configure.getLoginUid();
			msg.to = "group";
			msg.tips_content = "你已加入圈聊，\n和其他小伙伴打个招呼吧";
			msg.peer = chatId;
			msg.userId = chatId;
			msg.from = "client";
			msg.type = "tips";
			msg.msg_id = ComunityMQTTChat.getInstance().buildMsgId();
			ComunityMQTTChat.getInstance().addMsg(msg, msg.userId);
		}
		CircleChatPage page = (CircleChatPage) PageLoader.loadPage(1280314, sContext);
		page.setGroupId(chatId, groupName);
		popupPage(page, false, false);
	}

	/**
	 * Opens nothing when no uid is stored, that is, when nobody is logged in.
	 */
	public void openChatPage(String chatUserId, String chatNickname) {
		String loginUid = Configure.getLoginUid();
		String nickname = Configure.getNickname();
		if (loginUid != null && loginUid.length() > 0) {
			openChatPage(loginUid, chatUserId, nickname, chatNickname);
		}
	}

	public void openChatPage(String uid, String chatUserId, String nickname, String chatNickname) {
		ChatPage page = (ChatPage) PageLoader.loadPage(1280127, sContext);
		page.setUserId(chatUserId, uid, chatNickname, nickname);
		popupPage(page, true);
	}

	/**
	 * Logged in: popups close and the me page activates. APP_CODE 1: a login page slides in
	 * through popupPageAnim with 1, and its listener activates the page, closes popups and runs
	 * onLogin. Other app codes: the host login dialog opens.
	 */
	public void openMePage() {
		if (Configure.isLogin()) {
			closeAllPopupPage();
			setActivePage(1280175, null);
		} else if (Community.APP_CODE == 1) {
			LoginPageV161 page = (LoginPageV161) PageLoader.loadPage(1280003, sContext);
			page.setOnLoginListener(new OnLoginListener() {
				@Override
				public void onLogin() {
					setActivePage(1280175, null);
					closeAllPopupPage();
					CommunityLayout.this.onLogin(getContext());
				}

				@Override
				public void onCancel() {
				}
			});
			main.popupPageAnim(page, 1);
		} else {
			openOutSiteLogin();
		}
	}

	/**
	 * Same gating as openMePage. After a login, this listener only activates the friend page; it
	 * does not close popups or run onLogin.
	 */
	public void openFriendPage() {
		if (Configure.isLogin()) {
			closeAllPopupPage();
			setActivePage(1280062, null);
		} else if (Community.APP_CODE == 1) {
			LoginPageV161 page = (LoginPageV161) PageLoader.loadPage(1280003, sContext);
			page.setOnLoginListener(new OnLoginListener() {
				@Override
				public void onLogin() {
					setActivePage(1280062, null);
				}

				@Override
				public void onCancel() {
				}
			});
			main.popupPageAnim(page, 1);
		} else {
			openOutSiteLogin();
		}
	}

	public void openFriendPageWithPage(int index) {
		if (Configure.isLogin()) {
			closeAllPopupPage();
			// setActivePage returns the activated page, which receives the index through setData.
			// On the login path, the index is not passed on.
			setActivePage(1280062, null).callMethod("setData", index);
		} else if (Community.APP_CODE == 1) {
			LoginPageV161 page = (LoginPageV161) PageLoader.loadPage(1280003, sContext);
			page.setOnLoginListener(new OnLoginListener() {
				@Override
				public void onLogin() {
					setActivePage(1280062, null);
				}

				@Override
				public void onCancel() {
				}
			});
			main.popupPageAnim(page, 1);
		} else {
			openOutSiteLogin();
		}
	}

	/**
	 * Same gating as openFriendPage, for the circle page id.
	 */
	public void openCirclePage() {
		if (Configure.isLogin()) {
			closeAllPopupPage();
			setActivePage(1280084, null);
		} else if (Community.APP_CODE == 1) {
			LoginPageV161 page = (LoginPageV161) PageLoader.loadPage(1280003, sContext);
			page.setOnLoginListener(new OnLoginListener() {
				@Override
				public void onLogin() {
					setActivePage(1280084, null);
				}

				@Override
				public void onCancel() {
				}
			});
			main.popupPageAnim(page, 1);
		} else {
			openOutSiteLogin();
		}
	}

	/**
	 * An alert asks the user to log in, and its button slides in the login page with the caller's
	 * listener. Reaching main is static, so main must be set.
	 */
	public void openLogin(final Context context, final OnLoginListener l) {
		DialogUtils.showAlertDialog(context, "", "请登录！", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginPageV161 page = (LoginPageV161) PageLoader.loadPage(1280003, context);
				page.setOnLoginListener(l);
				CommunityLayout.main.popupPageAnim(page, 1);
			}
		});
	}

	/**
	 * A MeetPageV120 on top resets the status bar itself; otherwise the layout shows it.
	 */
	public void resetStatusBur() {
		if (mTopPage instanceof MeetPageV120) {
			((MeetPageV120) mTopPage).resetStatusBur();
		} else {
			showStateBar();
		}
	}

	public void openLoginPage(String from, String phoneNum, boolean thirdVisible, OnLoginListener listener) {
		closeAllPopupPage();
		// The share login page is used while a third-party share is in progress, the normal one
		// otherwise. An empty phone number or the text "null" becomes "". "bindMobile" adds
		// isLogout, which the LOGOUT_TYPE_THIRD branch of logout relies on.
		final IPage page = PageLoader.loadPage(isShareByThirdApp ? 1280000009 : 1280003, sContext);
		page.callMethod("setPhoneNum", TextUtils.isEmpty(phoneNum) || phoneNum.equals("null") ? "" : phoneNum);
		page.callMethod("setThirdVisible", thirdVisible);
		if ("bindMobile".equals(from)) {
			page.callMethod("isLogout", true);
		}
		if (listener != null) {
			page.callMethod("setOnLoginListener", listener);
		} else {
			// The default listener opens the main page and closes only this login page, not the
			// other popups.
			page.callMethod("setOnLoginListener", new OnLoginListener() {
				@Override
				public void onLogin() {
					openMainPage();
					closePopupPage(page);
					CommunityLayout.this.onLogin(getContext());
				}

				@Override
				public void onCancel() {
				}
			});
		}
		main.popupPageAnim(page, 1);
	}

	/**
	 * Links starting with "sns" are parsed as a DeepLink and handled here. Any other non-empty
	 * link goes to the host app, and without a host callback nothing opens.
	 */
	public void openLink(String url) {
		Log.i("linklog", "--" + url);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (url.startsWith("sns")) {
			openLink(new DeepLink(url));
		} else if (mOutSideCallback != null) {
			mOutSideCallback.openAgreementUrl(url);
		}
	}

	public void openLink(final DeepLink link) {
		if (link == null) {
			return;
		}
		String url = link.url;
		PLog.out("openLink:" + url);
		// wifiUrl replaces url on Wi-Fi, or whenever url is empty. With url "a" and wifiUrl "b",
		// the result is "a" on mobile data and "b" on Wi-Fi. A link with no type opens url in the
		// in-app web page.
		if (!TextUtils.isEmpty(link.wifiUrl) && (Utils.isWifi() || TextUtils.isEmpty(url))) {
			url = link.wifiUrl;
		}
		if (link.linkType == null || link.linkType.length() == 0) {
			openUrl(url, 0);
			return;
		}
		// Except for outside_web, a link with a pid query parameter is stopped when
		// checkLoginPermission returns false for that pid.
		if (!link.linkType.equals("outside_web") && link.queryParams.containsKey("pid")
				&& !UserPermissionManager.checkLoginPermission(getContext(), link.queryParams.get("pid"))) {
			return;
		}
		if (link.linkType.equals("inner_web")) {
			if (link.queryParams != null) {
				openUrl(link.queryParams.get("request"), 0);
			}
		} else if (link.linkType.equals("outside_web")) {
			Log.i("linklog", "outside_web");
			if (link.queryParams != null && link.queryParams.get("request") != null) {
				// The request parameter opens in an external app through ACTION_VIEW.
				Uri uri = Uri.parse(link.queryParams.get("request"));
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					sContext.startActivity(intent);
				} catch (Exception e) {
					// 没有可打开链接的应用时忽略
				}
			}
		} else if (link.linkType.equals("inner_app")) {
			if (link.queryParams != null) {
				String pid = link.queryParams.get("pid");
				String needLogin = link.queryParams.get("is_need_login");
				// pid must parse as an int. When is_need_login is "1", a login page prefilled with
				// the saved phone and "+" plus the zone number comes first, and the target page
				// opens with the query params after a login. Otherwise the target opens at once,
				// and its second popupPage argument is !isRestore.
				if (pid != null && pid.length() > 0) {
					try {
						final int pageId = Integer.parseInt(pid);
						if (needLogin != null && needLogin.equals("1")) {
							final LoginPageV161 page = (LoginPageV161) PageLoader.loadPage(1280003, sContext);
							page.setPhoneNum(Configure.getLoginPhoneNum(), "+" + Configure.getZoneNum());
							page.setOnLoginListener(new OnLoginListener() {
								@Override
								public void onLogin() {
									closePopupPage(page);
									CommunityLayout.this.onLogin(getContext());
									IPage page2 = PageLoader.loadPage(pageId, sContext);
									if (page2 != null) {
										page2.setParams(link.queryParams);
										popupPage(page2, true);
									}
								}

								@Override
								public void onCancel() {
								}
							});
							main.popupPageAnim(page, 1);
						} else {
							IPage page1 = PageLoader.loadPage(pageId, sContext);
							if (page1 != null) {
								page1.callMethod("setParams", link.queryParams);
								popupPage(page1, !isRestore);
							}
						}
					} catch (Exception e) {
						// 页面 id 无效时忽略
					}
				}
			}
		} else if (link.linkType.equals("outside_app")) {
			// outside_app 不做处理
		}
	}

	/**
	 * Forwards the call to whatever page is on top. It does nothing when no page is on top.
	 */
	public void callJs(String method, Map<String, Object> params) {
		if (mTopPage != null) {
			mTopPage.callMethod("callJs", method, params);
		}
	}

	/**
	 * Refreshes the app status. If a share arrived before the login, it is replayed now. Network
	 * monitoring starts only for a logged-in user. The drafts database moves to a per-environment,
	 * per-user folder: with sdcard path /sd, environment prod and uid 42, the path is /sd/prod/42.
	 * The log line before it prints the previous path.
	 */
	public void onLogin(Context context) {
		AppInfo.checkAPPStatus(context);
		if (Configure.isLogin() && mSendIntent != null) {
			shareToCircle(mSendIntent.getType(), mSendIntent);
		}
		if (Configure.isLogin()) {
			NetworkMonitor.getInstance().startMonitor(context);
		}
		Log.v("cgfstag", "drafts:" + DraftsDatabaseHelper.DATABASE_PATH);
		DraftsDatabaseHelper.DATABASE_PATH = Utils.getSdcardPath() + File.separator + ProtocolParams.sEnvironment
				+ File.separator + Configure.getLoginUid();
	}

	/**
	 * A forced offline is handled as a kick logout.
	 */
	public void notifyForceOffline() {
		logout(Configure.getLoginUid(), Configure.getLoginToken(), "", LOGOUT_TYPE_KICK, null);
	}

	/**
	 * A new object is built from Configure on each call, so it reflects the current login.
	 */
	public UserBaseInfo getBaseInfo() {
		UserBaseInfo info = new UserBaseInfo();
		info.userId = Configure.getLoginUid();
		info.nickname = Configure.getNickname();
		info.userType = "client";
		info.platform = "android";
		info.appVersion = Utils.getAppVersionNoSuffix(sContext);
		info.state = "0";
		info.extra = "";
		info.remark = "";
		return info;
	}

	@SuppressWarnings("unchecked")
	public static void subGroupChat() {
		String loginUid = Configure.getLoginUid();
		if (TextUtils.isEmpty(loginUid)) {
			return;
		}
		// The ArrayList is cloned, a shallow copy, so later changes to the manager's list do not
		// affect this loop. The account is checked on every step and once more before subscribing:
		// a logout or account switch midway stops the method without subscribing anything.
		ArrayList<GroupChatDBManager.GroupChatInfo> list = (ArrayList<GroupChatDBManager.GroupChatInfo>) GroupChatDBManager
				.getInstance().getGroupChatList().clone();
		if (list != null && list.size() > 0) {
			ArrayList<String> groupIds = new ArrayList<>();
			for (GroupChatDBManager.GroupChatInfo info : list) {
				// 账号已切换或退出时停止订阅
				if (!Configure.isLogin() || !loginUid.equals(Configure.getLoginUid())) {
					return;
				}
				groupIds.add(info.groupChatId);
			}
			if (!Configure.isLogin() || !loginUid.equals(Configure.getLoginUid())) {
				return;
			}
			ComunityMQTTChat.getInstance().subGroupChat(groupIds.toArray(new String[list.size()]));
		}
	}

	/**
	 * Does nothing while the manager reports an update in progress. When the server returns a
	 * non-empty list, every current group subscription is dropped and subGroupChat subscribes
	 * again from the local list. An empty or null server list leaves the current subscriptions as
	 * they are.
	 */
	public static void updateSubGroupChat() {
		if (!GroupChatDBManager.getInstance().isUpdating()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					ArrayList<GroupChatDBManager.GroupChatInfo> groupChatListFromServer = GroupChatDBManager.getInstance()
							.getGroupChatListFromServer();
					if (groupChatListFromServer != null && groupChatListFromServer.size() > 0) {
						ArrayList currentGroupList = ComunityMQTTChat.getInstance().getCurrentGroupList();
						ComunityMQTTChat.getInstance()
								.unsubGroupChat((String[]) currentGroupList.toArray(new String[currentGroupList.size()]));
						subGroupChat();
					}
				}
			}).start();
		}
	}

	/**
	 * Adds up only positive unread counts, excluding hello conversations: counts 2, 0 and 3 give
	 * 5. When the list is null or empty, the IM unread count is not changed.
	 */
	public void notifyMsgNumberChanged() {
		MQTTChatMsgDb.ChatListInfo[] chatListNoHello = ComunityMQTTChat.getInstance().getChatListNoHello();
		if (chatListNoHello != null && chatListNoHello.length > 0) {
			int unread = 0;
			for (int i = 0; i < chatListNoHello.length; i++) {
				if (chatListNoHello[i].unreadMsgCount > 0) {
					unread += chatListNoHello[i].unreadMsgCount;
				}
			}
			NotificationDataUtils.getInstance().setImUnread(unread);
		}
	}

	public void clearMsgNotification() {
		((NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1007);
	}

	/**
	 * The work is posted to mHandler, so it runs on that Looper even when called from event or
	 * network threads. In share mode the login is cleared and the layout backs out. Otherwise a
	 * second call after the first logout finds no login and does nothing. With APP_CODE 1, the
	 * active page is cleared and the reason picks the next page; an unknown reason opens none.
	 * Other app codes go through notifyOutSideLogout, with isSelf true only for LOGOUT_TYPE_SELF.
	 */
	public void logout(String uid, String token, final String phoneNum, final int logoutType, OnLoginListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isShareToCommunity) {
					Log.v("mqttstate", "share to community clear");
					Configure.clearLoginInfo();
					Configure.saveConfig(sContext);
					onBack();
					if (mOutSideCallback != null) {
						mOutSideCallback.logout(logoutType == LOGOUT_TYPE_SELF);
					}
					return;
				}
				if (!Configure.isLogin()) {
					return;
				}
				Log.v("mqttstate", "community clear");
				Configure.clearLoginInfo();
				Configure.saveConfig(sContext);
				if (Community.APP_CODE == 1) {
					clearActivePage();
					switch (logoutType) {
						case LOGOUT_TYPE_SELF:
							if (Community.APP_CODE == 1) {
								openLoginIntroPage(null);
								if (mOutSideCallback != null) {
									mOutSideCallback.logout(true);
								}
								break;
							}
							notifyOutSideLogout(true);
							break;
						case LOGOUT_TYPE_OVERDUE:
							if (Community.APP_CODE == 1) {
								openLoginIntroPage(null);
								break;
							}
							notifyOutSideLogout(false);
							break;
						case LOGOUT_TYPE_KICK:
							if (Community.APP_CODE == 1) {
								openLoginIntroPage(null);
								break;
							}
							notifyOutSideLogout(false);
							break;
						case LOGOUT_TYPE_THIRD:
							if (Community.APP_CODE == 1) {
								openLoginPage("bindMobile", phoneNum, false, null);
								break;
							}
							notifyOutSideLogout(false);
							break;
						default:
							break;
					}
				} else if (logoutType == LOGOUT_TYPE_SELF) {
					notifyOutSideLogout(true);
				} else {
					notifyOutSideLogout(false);
				}
			}
		});
	}

	/**
	 * The status bar height is converted to dp, doubled, and 96 is added; that sum goes through
	 * Utils.getRealPixel. A 24 dp status bar gives getRealPixel(144).
	 */
	public int getActionbarHeight() {
		return Utils.getRealPixel(Utils.Px2Dp(getContext(), StatusBarUtil.getStatusBarHeight(getContext())) * 2 + 96);
	}

	public void notifyOutSideLogout(boolean isSelf) {
		closeAllPopupPage();
		openMeetPage();
		if (mOutSideCallback != null) {
			mOutSideCallback.logout(isSelf);
		}
	}

	/**
	 * With isShare, the login is cleared and the layout backs out. Otherwise popups close, the
	 * meet page opens and REFRESH_AFTER_LOGIN is sent.
	 */
	public void notifyCommunityLogout(Context context, boolean isShare) {
		if (isShare) {
			Configure.clearLoginInfo();
			Configure.saveConfig(context);
			onBack();
			return;
		}
		Configure.clearLoginInfo();
		Configure.saveConfig(context);
		closeAllPopupPage();
		openMeetPage();
		Event.sendEvent(EventId.REFRESH_AFTER_LOGIN);
	}

	/**
	 * Shows at most one dialog. The empty back-key listener and setCanceledOnTouchOutside(false)
	 * leave the exit button as the only way out, and that button exits the app.
	 */
	public void serverShutdown(String message) {
		if (isServerShutdown) {
			return;
		}
		isServerShutdown = true;
		mServerShutdownDialog = new CustomGenericDialog(sContext);
		mServerShutdownDialog.setonBackKeyListener(new CustomGenericDialog.onBackKeyListener() {
			@Override
			public void onBack() {
			}
		});
		mServerShutdownDialog.setCanceledOnTouchOutside(false);
		mServerShutdownDialog.setText("提示", 18, 1, message, 18, 17);
		mServerShutdownDialog.setPositiveButton("退出", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isServerShutdown = false;
				exit();
				mServerShutdownDialog.dismiss();
			}
		});
		mServerShutdownDialog.show();
	}

	/**
	 * Marks the layout ready and activates the saved page when its id is positive. The saved popup
	 * link is opened 50 ms later, as a separate message after this call returns and the active
	 * page is set.
	 */
	public void restorePage() {
		if (sRestoreInfo == null) {
			return;
		}
		setIsReady(true);
		if (sRestoreInfo.activePageId > 0) {
			setActivePage(sRestoreInfo.activePageId, null);
		}
		if (!TextUtils.isEmpty(sRestoreInfo.popupPageUri)) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					openLink(sRestoreInfo.popupPageUri);
				}
			}, 50);
		}
	}

	/**
	 * Only the latest request is kept in mPermissionRequest, so a newer call replaces an
	 * unanswered earlier one. Results reach the callback only through onRequestPermissionsResult.
	 */
	public void requestPermission(String[] permissions, OnPermissionResult result) {
		requestPermission(getContext(), permissions, result);
	}

	public void requestPermission(Context context, String[] permissions, OnPermissionResult result) {
		mPermissionRequest = PermissionUtil.with((Activity) context).request(permissions).setOnPermissionResult(result)
				.ask(PERMISSION_REQCODE);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (mPermissionRequest != null) {
			mPermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * The top page may consume back first, then the page stack. If neither does, confirmExit runs
	 * and false is returned.
	 */
	@Override
	public boolean onBack() {
		if ((mTopPage == null || !mTopPage.onBack()) && !backToLastPage()) {
			confirmExit(sContext);
			return false;
		}
		return true;
	}

	/**
	 * With a host callback, after 200 ms the community is marked as left and the host's onBack
	 * runs. Without one, nothing happens.
	 */
	public void confirmExit(Context context) {
		if (mOutSideCallback != null) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isInCommunity = false;
					mOutSideCallback.onBack();
				}
			}, 200);
		}
	}

	@Override
	public void onStart() {
		if (mHomePressed) {
			mHomePressed = false;
			mHandler.removeCallbacks(mAutoCloseRunnable);
		}
		super.onStart();
	}

	/**
	 * After onStop, only fullscreen is exited. On every other resume, the transparent status bar
	 * and the keyboard workaround are applied again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		StatusBarUtil.quitFullScreen((Activity) getContext());
		if (isToBackground) {
			isToBackground = false;
		} else {
			StatusBarUtil.setStatusBarColor1(getContext(), Color.TRANSPARENT);
			AndroidBug5497Workaround.getInstance().register(((Activity) getContext()).findViewById(android.R.id.content));
		}
		Log.i("aaa", "onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		isToBackground = true;
		logintarget = Configure.getLoginTarget();
		// A "half-login" target does not survive the app going to the background.
		if ("half-login".equals(logintarget)) {
			Configure.setLoginTarget("");
		}
		PLog.out("Circle onStop");
		Log.i("aaa", "onStop");
	}

	/**
	 * Each listener is removed and then nulled, so a second onClose skips those steps. main and
	 * sContext are cleared before the page stacks, and super.onClose runs last.
	 */
	@Override
	public void onClose() {
		isShareToCommunity = false;
		if (mNotificationListener != null) {
			NotificationDataUtils.getInstance().removeNotificationUpdateListener(mNotificationListener);
			mNotificationListener = null;
		}
		if (mOnEventListener != null) {
			Event.removeListener(mOnEventListener);
			mOnEventListener = null;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			AndroidBug5497Workaround.getInstance().remove();
		}
		OKHttpManager.getInstance().clean();
		main = null;
		sContext = null;
		clearPageStack();
		clearStackInfo();
		super.onClose();
	}

	/**
	 * The config is saved and the Activity finished. The process is ended only when the current
	 * share intent is an image ACTION_SEND.
	 */
	public void exit() {
		Configure.saveConfig(sContext);
		((Activity) sContext).finish();
		if (mSendIntent != null && Intent.ACTION_SEND.equals(mSendIntent.getAction())
				&& "image/*".equals(mSendIntent.getType())) {
			System.exit(0);
		}
	}

	public void returnMsg(int backType) {
		returnMsg(backType, true);
	}

	/**
	 * Works only for an image or video ACTION_SEND share; any other intent does nothing and does
	 * not exit. The target class is the source package plus ".circleapi.CircleReceiveActivity":
	 * package p.q gives p.q.circleapi.CircleReceiveActivity.
	 */
	public void returnMsg(int backType, boolean exitAfter) {
		if (mSendIntent != null && Intent.ACTION_SEND.equals(mSendIntent.getAction())
				&& ("image/*".equals(mSendIntent.getType()) || "video/*".equals(mSendIntent.getType()))) {
			try {
				String packageName = mSendIntent.getExtras().getString("circle.share.packagename");
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.setClassName(packageName, packageName + ".circleapi.CircleReceiveActivity");
				intent.putExtra("backtype", backType);
				sContext.startActivity(intent);
				((Activity) sContext).overridePendingTransition(0, 0);
			} catch (Exception e) {
				// 来源应用无法接收回调时忽略
			} finally {
				// The exit is in finally, so with exitAfter set the app exits even when the source
				// app cannot be started.
				if (exitAfter) {
					exit();
				}
			}
		}
	}

	@Override
	protected IPage restorePage(int pageId, Object[] params) {
		return setActivePage(pageId, params);
	}

	/**
	 * A page already in mPageMap is reused; otherwise a new one is loaded. System.gc only asks the
	 * runtime to collect.
	 */
	@Override
	protected IPage instantiatePage(int pageId) {
		System.gc();
		return mPageMap.containsKey(pageId) ? (IPage) mPageMap.get(pageId) : PageLoader.loadPage(pageId, getContext());
	}

	/**
	 * The status bar and keyboard workaround are applied again. The result reaches mTopPage after
	 * 1000 ms while restoring, which also clears isRestore, and after 200 ms otherwise. mTopPage
	 * is read when the runnable runs, so the result goes to whichever page is on top at that
	 * moment.
	 */
	@Override
	public void onPageResult(final int type, final String[] arr, final HashMap<String, Object> params) {
		StatusBarUtil.setStatusBarColor1(getContext(), Color.TRANSPARENT);
		AndroidBug5497Workaround.getInstance().register(((Activity) getContext()).findViewById(android.R.id.content));
		if (isRestore) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isRestore = false;
					if (mTopPage != null) {
						mTopPage.onPageResult(type, arr, params);
					}
				}
			}, 1000);
		} else {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mTopPage != null) {
						mTopPage.onPageResult(type, arr, params);
					}
				}
			}, 200);
		}
	}

	/**
	 * Returns null for every method name.
	 */
	@Override
	public Object callMethod(String method, Object... params) {
		return null;
	}

	/**
	 * Returns false, so key events are never consumed here.
	 */
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onInitialize() {
	}

	@Override
	public void onRestore() {
	}

}
