/*
 * Routes push-notification and ad actions to app screens. onAction switches on a numeric action
 * type and opens one of three kinds of target: an editing page through BeautifyAlbumSite, a camera
 * page, or a user, cloud-album, live or face-change screen. The other callbacks handle web links,
 * app-store links, camera deep links, campaign pages and function-page ads. Most branches build a
 * fresh HashMap of named parameters for SiteLauncher.openSite, while camera branches go through
 * launchCameraPage instead. handleAdClick picks a target from the ad's id and type, and may send
 * the ad's click URL back through PushActionUtil.handleUrl with this router as the callback, so
 * the resulting action comes back here.
 */
package cn.garmevio.push.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.garmevio.ad2.UriResolver;
import cn.garmevio.album.sites.BeautifyAlbumSite;
import cn.garmevio.beautify4.UiMode;
import cn.garmevio.camera.CameraLauncher;
import cn.garmevio.camera.CameraParams;
import cn.garmevio.camera.action.GufengCameraHandler;
import cn.garmevio.camera.action.PushHomeSite;
import cn.garmevio.campaignCenter.model.CampaignInfo;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.PocoApplication;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.HomePageRouter;
import cn.garmevio.live.site.LivePage2;
import cn.garmevio.login.site.CheckLoginSite;
import cn.garmevio.login.site.CloudAlbumSite;
import cn.garmevio.login.site.LoginBridgeSite;
import cn.garmevio.login.site.UserInfoSite;
import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.MaterialMgr2.sites.ThemeListFilterSite;
import cn.garmevio.push.activity.PushNewActivity;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.site.campaign.CampaignSite;
import cn.garmevio.business.site.ADLuRYOSite;
import cn.garmevio.business.site.DownloadSite;
import cn.garmevio.business.site.DownloadToWaySite;
import cn.garmevio.cloudAlbum.site.DefaultCloudAlbumSite;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.webview.site.WebViewSite;

import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AbsChannelAdRes;
import com.elnenor.admasterlibs.data.AbsClickAdRes;
import com.elnenor.changeface.ChangeFaceIntroActivity;

import util.web.redirect.UrlResolver;

import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import my.zaldeZo.PocoCamera;

import org.json.JSONObject;

import my.zaldeZo.R;

/**
 * Keeps no fields, so one instance can serve any number of callbacks; three of them cast the
 * context to an Activity or PushNewActivity and finish it, so they expect to be called from that
 * activity.
 */
public class PushActionRouter implements PushActionUtil.PushActionCallback
{
	@Override
	public void onAction(Context activity, int actionType, String ...strings)
	{
		// These ids are read for every action type, but only the camera branches use them, and
		// those treat 0 as not given.
		int categoryId = PushActionUtil.getIntParam(strings, "category");
		int stickerId = PushActionUtil.getIntParam(strings, "select");
		int filterId = PushActionUtil.getIntParam(strings, "filter");
		HashMap<String, Object> params;
		int mode;
		switch (actionType) {
		case 0: {
			mode = 0;
			// The first argument, when present, is a numeric id to preselect. For example, "12"
			// gives mode 12 and adds BEAUTIFY_DEF_SEL_URI=12, while "abc" or a null item throws,
			// is caught and leaves mode 0, so the key is left out.
			if (strings != null && strings.length > 0) {
				try {
					mode = Integer.parseInt(strings[0]);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			params = new HashMap<>();
			// Each BeautifyAlbumSite branch differs only in the UiMode value stored under
			// BEAUTIFY_DEF_OPEN_PAGE and in whether it reads a preselect id from the first
			// argument.
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.MEIYAN.GetValue());
			if (mode != 0) {
				params.put("BEAUTIFY_DEF_SEL_URI", mode);
			}
			// The trailing 0 is the transition argument, and every openSite call in this class
			// passes 0.
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 1: {
			HashMap<String, Object> params2 = new HashMap<>();
			params2.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.SHOUSHEN.GetValue());
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params2, 0);
			return;
		}
		case 2: {
			mode = 0;
			if (strings != null && strings.length > 0) {
				try {
					mode = Integer.parseInt(strings[0]);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.CAIZHUANG.GetValue());
			if (mode != 0) {
				params.put("BEAUTIFY_DEF_SEL_URI", mode);
			}
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 3: {
			mode = 0;
			if (strings != null && strings.length > 0) {
				try {
					mode = Integer.parseInt(strings[0]);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.LVJING.GetValue());
			if (mode != 0) {
				params.put("BEAUTIFY_DEF_SEL_URI", mode);
			}
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 4: {
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.BEAUTIFY.GetValue());
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 5: {
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.CLIP.GetValue());
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 6: {
			mode = 0;
			if (strings != null && strings.length > 0) {
				try {
					mode = Integer.parseInt(strings[0]);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.XIANGKUANG.GetValue());
			if (mode != 0) {
				params.put("BEAUTIFY_DEF_SEL_URI", mode);
			}
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 7: {
			mode = 0;
			if (strings != null && strings.length > 0) {
				try {
					mode = Integer.parseInt(strings[0]);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.TIETU.GetValue());
			if (mode != 0) {
				params.put("BEAUTIFY_DEF_SEL_URI", mode);
			}
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 8: {
			mode = 0;
			if (strings != null && strings.length > 0) {
				try {
					mode = Integer.parseInt(strings[0]);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.MAOBOLI.GetValue());
			if (mode != 0) {
				params.put("BEAUTIFY_DEF_SEL_URI", mode);
			}
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 9: {
			mode = 0;
			if (strings != null && strings.length > 0) {
				try {
					mode = Integer.parseInt(strings[0]);
				} catch (Throwable e) {
					// an invalid id falls back to 0
				}
			}
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.MASAIKE.GetValue());
			if (mode != 0) {
				params.put("BEAUTIFY_DEF_SEL_URI", mode);
			}
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 10: {
			mode = 0;
			if (strings != null && strings.length > 0) {
				try {
					mode = Integer.parseInt(strings[0]);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.ZHIJIANMOFA.GetValue());
			if (mode != 0) {
				params.put("BEAUTIFY_DEF_SEL_URI", mode);
			}
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 16: {
			params = new HashMap<>();
			// Unlike the other camera branches, this one sets only startMode and an optional
			// filter, with no preset parameter set and no sticker keys.
			params.put("startMode", 1);
			if (filterId != 0) {
				params.put("camera_filter_id", filterId);
			}
			launchCameraPage(true, activity, PushHomeSite.class, params, 0);
			return;
		}
		case 21: {
			params = new HashMap<>();
			// putAll copies the preset camera parameters first, so any sticker or filter key put
			// afterwards replaces a preset key of the same name.
			params.putAll(CameraParams.getGufengParams());
			boolean noData = true;
			// A sticker is preset only when both category and sticker ids are non-zero, and then
			// the sticker manager button is hidden as well. For example, category=5 with select=0
			// adds no sticker keys at all.
			if (stickerId != 0 && categoryId != 0) {
				noData = false;
			} else {
				stickerId = -2;
			}
			if (!noData) {
				params.put("hideStickerManagerBtn", true);
				params.put("camera_sticker_category_id", categoryId);
				params.put("camera_sticker_sticker_id", stickerId);
			}
			if (filterId != 0) {
				params.put("camera_filter_id", filterId);
			}
			launchCameraPage(true, activity, PushHomeSite.class, params, 0);
			return;
		}
		case 22:
		case 38: {
			// A user counts as logged in only with both a non-empty id and a non-empty token;
			// otherwise UserInfoSite opens with an empty map.
			final UserSettings userSettings = SettingManager.getSettings(activity);
			String userId = userSettings.getUserId(true);
			String accessToken = userSettings.getAccessToken(true);
			if (userId != null && userId.length() > 0 &&
					accessToken != null && accessToken.length() > 0) {
				HashMap<String, Object> map = new HashMap<>();
				map.put("id", userId);
				map.put("isHideCredit", true);
				SiteLauncher.openSite(activity, UserInfoSite.class, map, 0);
			} else {
				SiteLauncher.openSite(activity, UserInfoSite.class, new HashMap<String, Object>(), 0);
			}
			return;
		}
		case 23: {
			final UserSettings userSettings = SettingManager.getSettings(activity);
			String userId = userSettings.getUserId(true);
			String accessToken = userSettings.getAccessToken(true);
			// The cloud album flag counts as set when it is non-empty and not "0", so null, "" and
			// "0" all take the CheckLoginSite path below.
			String west = userSettings.getCloudAlbumFlag();
			if (userId != null && userId.length() > 0 &&
					accessToken != null && accessToken.length() > 0) {
				if (west != null && west.length() > 0 && !west.equals("0")) {
					HashMap<String, Object> map = new HashMap<>();
					map.put("id", userId);
					map.put("token", accessToken);
					SiteLauncher.openSite(activity, DefaultCloudAlbumSite.class, map, 0);
				} else {
					HashMap<String, Object> map = new HashMap<>();
					// Logged in without the flag, the id and token are packed into an
					// AccessInfoParser and sent to CheckLoginSite with tips turned off.
					AccessInfoParser parser = new AccessInfoParser();
					parser.userId = userId;
					parser.accessToken = accessToken;
					map.put("loginInfo", parser);
					map.put("isShowTips", false);
					SiteLauncher.openSite(activity, CheckLoginSite.class, map, 0);
				}
			} else {
				// Without a full login, CloudAlbumSite opens with no parameters, whatever the flag
				// holds.
				SiteLauncher.openSite(activity, CloudAlbumSite.class, new HashMap<String, Object>(), 0);
			}
			return;
		}
		case 26: {
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.QUDOU.GetValue());
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 27: {
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.QUYANDAI.GetValue());
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 28: {
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.LIANGYAN.GetValue());
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 29: {
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.DAYAN.GetValue());
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 30: {
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.GAOBILIANG.GetValue());
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 31: {
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.WEIXIAO.GetValue());
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 32: {
			mode = 0;
			if (strings != null && strings.length > 0) {
				try {
					mode = Integer.parseInt(strings[0]);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			params = new HashMap<>();
			if (mode != 0) {
				params.put("BEAUTIFY_DEF_SEL_URI", mode);
			}
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.YIJIANMENGZHUANG.GetValue());
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 35: {
			params = new HashMap<>();
			// Same sticker and filter rules as the Gufeng branch, on top of the Huazhuang preset.
			params.putAll(CameraParams.getHuazhuangParams());
			boolean noData = true;
			if (stickerId != 0 && categoryId != 0) {
				noData = false;
			} else {
				stickerId = -2;
			}
			if (!noData) {
				params.put("hideStickerManagerBtn", true);
				params.put("camera_sticker_category_id", categoryId);
				params.put("camera_sticker_sticker_id", stickerId);
			}
			if (filterId != 0) {
				params.put("camera_filter_id", filterId);
			}
			launchCameraPage(true, activity, PushHomeSite.class, params, 0);
			return;
		}
		case 39: {
			params = new HashMap<>();
			// Same sticker and filter rules as the Gufeng branch, on top of the Danying preset.
			params.putAll(CameraParams.getDanyingParams());
			boolean noData = true;
			if (stickerId != 0 && categoryId != 0) {
				noData = false;
			} else {
				stickerId = -2;
			}
			if (!noData) {
				params.put("hideStickerManagerBtn", true);
				params.put("camera_sticker_category_id", categoryId);
				params.put("camera_sticker_sticker_id", stickerId);
			}
			if (filterId != 0) {
				params.put("camera_filter_id", filterId);
			}
			launchCameraPage(true, activity, PushHomeSite.class, params, 0);
			return;
		}
		case 40: {
			params = new HashMap<>();
			// The watermark preset allows only a filter override here; sticker ids from the push
			// are ignored.
			params.putAll(CameraParams.getShuiyinParams(true));
			if (filterId != 0) {
				params.put("camera_filter_id", filterId);
			}
			launchCameraPage(true, activity, PushHomeSite.class, params, 0);
			return;
		}
		case 41: {
			params = new HashMap<>();
			// Same sticker and filter rules as the Gufeng branch, on top of the Fengjing preset.
			params.putAll(CameraParams.getFengjingParams());
			boolean noData = true;
			if (stickerId != 0 && categoryId != 0) {
				noData = false;
			} else {
				stickerId = -2;
			}
			if (!noData) {
				params.put("hideStickerManagerBtn", true);
				params.put("camera_sticker_category_id", categoryId);
				params.put("camera_sticker_sticker_id", stickerId);
			}
			if (filterId != 0) {
				params.put("camera_filter_id", filterId);
			}
			launchCameraPage(true, activity, PushHomeSite.class, params, 0);
			return;
		}
		case 42: {
			params = new HashMap<>();
			// Same sticker and filter rules as the Gufeng branch, on top of the Meishu preset.
			params.putAll(CameraParams.getMeishuParams());
			boolean noData = true;
			if (stickerId != 0 && categoryId != 0) {
				noData = false;
			} else {
				stickerId = -2;
			}
			if (!noData) {
				params.put("hideStickerManagerBtn", true);
				params.put("camera_sticker_category_id", categoryId);
				params.put("camera_sticker_sticker_id", stickerId);
			}
			if (filterId != 0) {
				params.put("camera_filter_id", filterId);
			}
			launchCameraPage(true, activity, PushHomeSite.class, params, 0);
			return;
		}
		case 43: {
			params = new HashMap<>();
			// Unlike its neighbours, this preset is fetched by a numeric type through
			// getParamsByType, then gets the usual sticker and filter rules.
			params.putAll(CameraParams.getParamsByType(4));
			boolean noData = true;
			if (stickerId != 0 && categoryId != 0) {
				noData = false;
			} else {
				stickerId = -2;
			}
			if (!noData) {
				params.put("hideStickerManagerBtn", true);
				params.put("camera_sticker_category_id", categoryId);
				params.put("camera_sticker_sticker_id", stickerId);
			}
			if (filterId != 0) {
				params.put("camera_filter_id", filterId);
			}
			launchCameraPage(true, activity, PushHomeSite.class, params, 0);
			return;
		}
		case 45: {
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.MEIYA.GetValue());
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 46: {
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.SHOUBI.GetValue());
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 47: {
			params = new HashMap<>();
			params.put("BEAUTIFY_DEF_OPEN_PAGE", UiMode.ZENGGAO.GetValue());
			SiteLauncher.openSite(activity, BeautifyAlbumSite.class, params, 0);
			return;
		}
		case 48: {
			final UserSettings userSettings = SettingManager.getSettings(activity);
			String userId = userSettings.getUserId(true);
			// Only the user id is checked here, not the access token, and LivePage2 is opened with
			// null params rather than a map.
			if (userId != null && userId.length() > 0) {
				SiteLauncher.openSite(activity, LivePage2.class, null, 0);
			} else {
				HashMap<String, Object> map = new HashMap<>();
				SiteLauncher.openSite(activity, LoginBridgeSite.class, map, 0);
			}
			return;
		}
		case 49: {
			// Action 49 is accepted and ignored; it returns without finishing the activity, unlike
			// unknown types.
			return;
		}
		case 50: {
			// The intent starts from the application's top activity rather than the passed
			// context, and with no top activity nothing opens. A missing "source" param is stored
			// as a null extra.
			Activity topActivity = PocoApplication.create().getTopActivity();
			if (topActivity == null) {
				return;
			}
			Intent intent = new Intent(topActivity, ChangeFaceIntroActivity.class);
			String sourceId = PushActionUtil.getParam(strings, "source");
			intent.putExtra("source", sourceId);
			topActivity.startActivity(intent);
			return;
		}
		case 51: {
			// The toast uses a long duration and is shown through the application context by
			// showToast.
			showToast(activity, R.string.push_action_toast);
			return;
		}
		case 52: {
			HashMap<String, Object> params2 = new HashMap<>();
			// This is a fixed configuration for GufengCameraHandler that hides most camera
			// controls and sets ratio, tab and processing values; nothing from the push arguments
			// or the ids read above is used.
			params2.put("channelValue", "newyearchangeface_201902");
			params2.put("selectRatio", 1.3333334F);
			params2.put("selectTabType", 2);
			params2.put("showTabType", 2);
			params2.put("hidePatchBtn", true);
			params2.put("hideStickerBtn", true);
			params2.put("hideFilterSelector", true);
			params2.put("hideBeautySetting", true);
			params2.put("hideWaterMark", true);
			params2.put("hideSettingBtn", true);
			params2.put("hideRatioBtn", true);
			params2.put("hideToastMode", true);
			params2.put("isFilterBeautifyProcess", true);
			params2.put("filterBeautifyProcessMask", 0x00000003);
			launchCameraPage(true, activity, GufengCameraHandler.class, params2, 0);
			return;
		}
		default:
			((PushNewActivity)activity).finish();
			return;
		}
	}

	@Override
	public void onDefault(Context activity, String ... strings) {

	}

	@Override
	public void onGoHome(Context activity, String ... strings) {
		// Opening the home page is left entirely to HomePageRouter; the arguments are not read.
		HomePageRouter.openHome(activity);
	}

	/**
	 * Only links that start with "http" (which also covers "https") or "ftp", and whose host is
	 * under .garmevio.cn, open in the in-app web view. Everything else is resolved by UrlResolver and
	 * handed to the external browser. If resolving fails or yields null, nothing opens.
	 */
	@Override
	public void onGoWebView(Context activity, String ... strings) {
		// Only the first argument is used; a null or empty array, or a null first item, opens
		// nothing.
		if(strings != null && strings.length > 0) {
			String uri = strings[0];
			if(uri != null) {
				if((uri.startsWith("http") || uri.startsWith("ftp")) && isPocoHost(uri)) {
					HashMap<String, Object> params = new HashMap<>();
					params.put("url", uri);
					SiteLauncher.openSite(activity, WebViewSite.class, params, 0);
				} else {
					String url = null;

					try {
						url = UrlResolver.resolve(activity, uri);
					} catch (Exception e) {
						e.printStackTrace();
					}

					if(url != null) {
						BitmapUtils.openBrowser(activity, url);
					}
				}
			}
		}
	}

	@Override
	public void onGoFeedback(Context activity, String ... strings) {
		HomePageRouter.openFeedback(activity);
	}

	@Override
	public void onGoFunctionPage(Context activity, String ... strings) {
		if(strings != null && strings.length > 0) {
			// The first argument is turned into an ad resource, and the whole array is passed on,
			// so handleAdClick's lv_201808 check on args always sees at least one item from here.
			handleAdClick(activity, UriResolver.getAdRes(activity, strings[0]), this, strings);
		}
	}

	@Override
	public void onGoMyPage(Context activity, String ... strings) {
		HomePageRouter.openMyPage(activity);
	}

	@Override
	public void onThemeChangeFilter(Context activity, String ... strings) {
		// defID is added only for a non-empty first argument; otherwise ThemeListFilterSite opens
		// with an empty map.
		HashMap<String, Object> params = new HashMap<>();
		if(strings != null && strings.length > 0) {
			String filterId = strings[0];
			if(filterId != null && filterId.length() > 0) {
				params.put("defID", Integer.parseInt(filterId));
			}
		}
		SiteLauncher.openSite(activity, ThemeListFilterSite.class, params, 0);
	}

	@Override
	public void onGoAppStore(Context activity, String ... strings) {
		if(strings != null && strings.length > 0) {
			String uri = strings[0];
			if(uri != null) {
				String url = null;

				try {
					url = UrlResolver.resolve(activity, uri);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// When resolving fails or yields null, the method returns before finish() and the
				// activity stays open. Every other path, including a null or empty argument array,
				// ends by finishing it.
				if(url == null) {
					return;
				}

				// newtask must be exactly "true", case-sensitive, for the new-task flag passed to
				// openUri to be set; "TRUE" or a missing value gives false.
				String newTask = PushActionUtil.getParam(strings, "newtask");
				boolean b = newTask != null && newTask.equals("true");
				BitmapUtils.openUri(activity, url, b);
			}
		}

		((Activity)activity).finish();
	}

	@Override
	public void onGoAttention(Context activity, String ... strings) {
		HomePageRouter.openAttention(activity);
	}

	@Override
	public void onOpenCamera(Context activity, String ... strings) {
		// The first argument becomes the data of a VIEW intent aimed at PocoCamera, so the camera
		// activity receives the deep link itself.
		Intent intent = new Intent(activity, PocoCamera.class);
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse(strings[0]));
		activity.startActivity(intent);
		PushNewActivity act = (PushNewActivity)activity;
		act.finish();
		// Calling overridePendingTransition right after finish() replaces the closing animation
		// with none, so the hand-off to the camera shows no transition.
		act.overridePendingTransition(0, 0);
	}

	private static boolean isPocoHost(String uri) {
		try {
			String host = new URI(uri).getHost();
			return host != null && host.toLowerCase(Locale.ROOT).endsWith(".garmevio.cn");
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The text is looked up through the given context, but the toast is made with the application
	 * context and a long duration.
	 */
	private void showToast(Context context, int resId) {
		String text = context.getResources().getString(resId);
		Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
	}

	private static void launchCameraPage(boolean clearCache, Context context, Class<? extends BaseSite> clazz, HashMap<String, Object> arg, int transition) {
		// Every camera branch goes through here rather than calling SiteLauncher.openSite
		// directly; the site class, parameters, transition and clearCache flag are packed into a
		// DeferredLaunch and handed to CameraLauncher.launch. All callers pass true and 0.
		CameraLauncher.launch(context, new DeferredLaunch(clearCache, context, clazz, arg, transition));
	}

	@Override
	public void onOpenPage(final Context context, Object ... objects) {
		// Only the first two objects matter, and a null array or a missing item leaves its slot
		// null. A first object that is neither a String nor a CampaignInfo opens nothing.
		Object obj1 = null;
		Object obj2 = null;

		if(objects != null) {
			if(objects.length > 0) {
				obj1 = objects[0];
			}

			if(objects.length > 1) {
				obj2 = objects[1];
			}
		}

		if(obj1 instanceof String) {
			HashMap<String, Object> map = new HashMap<>();
			map.put("url", obj1);
			SiteLauncher.openSite(context, WebViewSite.class, map, 0);

		} else if(obj1 instanceof CampaignInfo) {
			HashMap<String, Object> params = new HashMap<>();
			params.put("campaignInfo", obj1);
			// A String second object overrides the open URL: it is set on the result of clone(),
			// and that result replaces the campaignInfo entry, so the site receives the clone.
			if (obj2 instanceof String) {
				CampaignInfo mInfo = ((CampaignInfo) obj1).clone();
				mInfo.setOpenUrl((String) obj2);
				params.put("campaignInfo", mInfo);
			}
			SiteLauncher.openSite(context, CampaignSite.class, params, 0);

		}
	}

	private static void handleAdClick(Context context, AbsAdRes adRes, PushActionRouter actionRouter, String ...args) {
		// A null ad resource opens nothing.
		if (adRes == null) {
			return;
		}

		String channelValue = adRes.mAdId;
		String url = null;
		// Only click ads carry a URL here; for any other ad type, url stays null in every branch
		// below.
		boolean isClickAd = adRes instanceof AbsClickAdRes;
		if (isClickAd) {
			url = ((AbsClickAdRes)adRes).mClick;
		}

		if (channelValue != null && channelValue.length() > 0) {
			// Channel ids are matched exactly and case-sensitively. poco_044 forces the in-app web
			// view, poco_062 and poco_063 send the URL back through this router, and poco_064 plus
			// the three iconclick ids open the external browser.
			if (channelValue.equals("poco_044")) {
				HashMap<String, Object> params = new HashMap<>();
				params.put("url", url);
				SiteLauncher.openSite(context, WebViewSite.class, params, 0);
			} else if (channelValue.equals("poco_062")) {
				PushActionUtil.handleUrl(context, url, actionRouter);
			} else if (channelValue.equals("poco_063")) {
				PushActionUtil.handleUrl(context, url, actionRouter);
			} else if (channelValue.equals("poco_064") || channelValue.equals("poco_iconclick1") ||
					channelValue.equals("poco_iconclick2") || channelValue.equals("poco_iconclick3")) {
				BitmapUtils.openBrowser(context, url);
			} else if(channelValue.equals("lv_201808") && args != null && args.length > 0) {
				HashMap<String, Object> params = new HashMap<>();
				params.put("business", adRes);
				params.put("business_post_str", buildPostParams(context, channelValue));
				SiteLauncher.openSite(context, ADLuRYOSite.class, params, 0);
			} else {
				if (isClickAd) {
					if(url != null && !url.toLowerCase().startsWith("http")) {
						PushActionUtil.handleUrl(context, url, actionRouter);
					} else {
						PushCallbackAdapter callback = new PushCallbackAdapter(actionRouter);
						PushActionUtil.handleUrl(context, url, callback);
					}
				} else if (adRes instanceof AbsChannelAdRes) {
					// For channel ads, the action returned by GetNext(null) picks DownloadSite or
					// DownloadToWaySite, and any other action type opens nothing; ad types that
					// are neither click nor channel ads also open nothing.
					AbsChannelAdRes.AdAction action = ((AbsChannelAdRes) adRes).GetNext(null);
					if (action instanceof AbsChannelAdRes.DownloadAction) {
						HashMap<String, Object> params = new HashMap<>();
						params.put("business", adRes);
						params.put("business_post_str", buildPostParams(context, channelValue));
						SiteLauncher.openSite(context, DownloadSite.class, params, 0);
					} else if (action instanceof AbsChannelAdRes.DownloadToWayAction) {
						HashMap<String, Object> params = new HashMap<>();
						params.put("business", adRes);
						params.put("business_post_str", buildPostParams(context, channelValue));
						SiteLauncher.openSite(context, DownloadToWaySite.class, params, 0);
					}
				}
			}
		} else {
			// An ad with a null or empty id still has its URL handled by this router, and that URL
			// is null unless the ad is a click ad.
			PushActionUtil.handleUrl(context, url, actionRouter);
		}
	}

	/**
	 * Builds the business_post_str payload with the os, the URL-encoded channel value, and a hash
	 * from BitmapUtils.digest with "MD5" over the device id. With no device id, a new random UUID
	 * is hashed, so the hash differs on every call. Any exception is printed, and the object is
	 * returned with whatever keys were already set.
	 */
	private static JSONObject buildPostParams(Context context, String channelValue) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("os", "android");
			obj.put("channel_value", URLEncoder.encode(channelValue));
			String adId = BitmapUtils.getDeviceId(context);
			if (adId == null) {
				adId = UUID.randomUUID().toString();
			}
			obj.put("hash", BitmapUtils.digest("MD5", adId));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return obj;
	}
}
