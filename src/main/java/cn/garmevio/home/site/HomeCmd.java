package cn.garmevio.home.site;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.garmevio.ad2.UriResolver;
import cn.garmevio.album.sites.BeautifyAlbumSite;
import cn.garmevio.beautify4.UiMode;
import cn.garmevio.business.site.WaySite;
import cn.garmevio.camera.CameraLauncher;
import cn.garmevio.command.ClickHandler;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.push.action.PushActionRouter;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.system.FolderMgr;
import cn.garmevio.tianutils.HttpRequester;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.webview.site.WebViewSite;
import util.web.redirect.UrlResolver;

import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AbsChannelAdRes;
import com.elnenor.beautymall.constant.BeautyUser;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The home as a site to go back or jump to (SiteLauncher.finishToSite(context, HomeCmd.class ...)),
 * with the link handling that the home hands to pages (HomeSiteConfig) and the helpers that carry
 * parameters from the home to the next site.
 */
public class HomeCmd extends HomePageSite
{
	/**
	 * Events of the home's feature list (shown, hidden, tapped, long pressed).
	 */
	public interface Callback
	{
		void onFeatureShown(int feature);

		void onFeatureHidden(int feature);

		void onFeatureTapped(int feature);

		void onFeatureLongPressed(int feature);
	}

	/**
	 * Runs a link for a page. Web links open in the browser; "open=N" commands come to
	 * handleCommand with N and the other arguments, which a page's config overrides for its
	 * own commands.
	 */
	public static class HomeSiteConfig implements ClickHandler.ClickListener
	{
		/** Where a shared picture from the web is fetched to. */
		static final String TEMP_PATH = FolderMgr.APP_PATH + "/temp/";

		/**
		 * The beautify tool of each open code (PushActionRouter.onAction), and the codes whose
		 * first value selects an item of that tool.
		 */
		static final HashMap<Integer, UiMode> BEAUTIFY_PAGES = new HashMap<>();
		static final HashSet<Integer> SELECTING_PAGES = new HashSet<>(Arrays.asList(0, 2, 3, 6, 7, 8, 9, 10, 32));

		static
		{
			UiMode[] modes = {UiMode.MEIYAN, UiMode.SHOUSHEN, UiMode.CAIZHUANG, UiMode.LVJING, UiMode.BEAUTIFY, UiMode.CLIP, UiMode.XIANGKUANG, UiMode.TIETU, UiMode.MAOBOLI, UiMode.MASAIKE, UiMode.ZHIJIANMOFA};
			for(int i = 0; i < modes.length; i++)
			{
				BEAUTIFY_PAGES.put(i, modes[i]);
			}
			BEAUTIFY_PAGES.put(26, UiMode.QUDOU);
			BEAUTIFY_PAGES.put(27, UiMode.QUYANDAI);
			BEAUTIFY_PAGES.put(28, UiMode.LIANGYAN);
			BEAUTIFY_PAGES.put(29, UiMode.DAYAN);
			BEAUTIFY_PAGES.put(30, UiMode.GAOBILIANG);
			BEAUTIFY_PAGES.put(31, UiMode.WEIXIAO);
			BEAUTIFY_PAGES.put(32, UiMode.YIJIANMENGZHUANG);
			BEAUTIFY_PAGES.put(45, UiMode.MEIYA);
			BEAUTIFY_PAGES.put(46, UiMode.SHOUBI);
			BEAUTIFY_PAGES.put(47, UiMode.ZENGGAO);
		}

		/** The other codes that the push routes open (PushActionRouter.onAction). */
		static final HashSet<Integer> PUSH_PAGES = new HashSet<>(Arrays.asList(21, 22, 35, 38, 39, 40, 41, 42, 43, 50, 51, 52));

		/**
		 * The page codes of an open link, as the push routes name them (PushActionRouter.onAction),
		 * with the link's arguments as the push routes get them (extra[0] the first one's value, then
		 * the arguments whole): a beautify tool opens the album first and then the beautify page at
		 * that tool (extra[0], when it is a number other than 0, the item to select); 16 opens the
		 * front camera (with the filter that extra[0] names, when it is a number other than 0); 23
		 * the cloud album, 48 the live page; the other codes that the push routes know open what
		 * their push link opens (the camera's scenes with the link's sticker and filter, the user
		 * page ...).
		 */
		public void handleCommand(Context context, int type, String... extra)
		{
			UiMode mode = BEAUTIFY_PAGES.get(type);
			if(mode != null)
			{
				HashMap<String, Object> params = new HashMap<>();
				params.put("BEAUTIFY_DEF_OPEN_PAGE", mode.GetValue());
				int select = firstInt(extra);
				if(select != 0 && SELECTING_PAGES.contains(type))
				{
					params.put("BEAUTIFY_DEF_SEL_URI", select);
				}
				SiteLauncher.openSite(context, BeautifyAlbumSite.class, params, 0);
				return;
			}
			HomePageSite site = new HomePageSite();
			UserSettings settings = SettingManager.getSettings(context);
			switch(type)
			{
				case 16:
				{
					HashMap<String, Object> params = new HashMap<>();
					params.put("startMode", 1);
					int filter = firstInt(extra);
					if(filter != 0)
					{
						params.put("camera_filter_id", filter);
					}
					openCamera(context, params);
					break;
				}
				case 23:
					site.openCloudAlbum(context, settings.getUserId(true), settings.getAccessToken(true), null);
					break;
				case 48:
					site.openLiveShow(context);
					break;
				default:
					if(PUSH_PAGES.contains(type))
					{
						new PushActionRouter().onAction(context, type, extra);
					}
			}
		}

		@Override
		public void onOpenPage(Context context, String... extra)
		{
			int type = ClickHandler.getIntParam(extra, "open");
			handleCommand(context, type, pushArgs(extra));
		}

		@Override
		public void onOpenPageWithArgs(Context context, Object... extra)
		{
			String[] args = new String[extra.length];
			for(int i = 0; i < extra.length; i++)
			{
				args[i] = extra[i] instanceof String ? (String)extra[i] : null;
			}
			onOpenPage(context, args);
		}

		@Override
		public void onOpenWeb(Context context, String... extra)
		{
			openUrl(context, extra);
		}

		@Override
		public void onOpenSystemWeb(Context context, String... extra)
		{
			openUrl(context, extra);
		}

		/**
		 * A business link names its channel (business=...): the channel's way page opens with it,
		 * its post string and its ad where the app holds it (the ad source's channel ad of that id,
		 * "business"), as JoinSite.routeAd opens it.
		 */
		@Override
		public void onOpenBusiness(Context context, String... extra)
		{
			String channel = ClickHandler.getParam(extra, "business");
			HashMap<String, Object> params = new HashMap<>();
			params.put("channelValue", channel);
			AbsAdRes ad = UriResolver.getAdRes(context, channel);
			params.put("business", ad instanceof AbsChannelAdRes ? ad : null);
			JSONObject post = new JSONObject();
			try
			{
				post.put("os", "android");
				post.put("channel_value", channel);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			params.put("business_post_str", post);
			SiteLauncher.openSite(context, WaySite.class, params, 0);
		}

		/**
		 * An app link (app=uri) opens the app or its store page, in a new task when newtask=true
		 * (PushActionRouter.onGoAppStore).
		 */
		@Override
		public void onOpenApp(Context context, String... extra)
		{
			String uri = ClickHandler.getParam(extra, "app");
			if(uri == null)
			{
				return;
			}
			String url = UrlResolver.resolve(context, uri);
			if(url != null)
			{
				BitmapUtils.openUri(context, url, "true".equals(ClickHandler.getParam(extra, "newtask")));
			}
		}

		/**
		 * extra[0] is what is shared (ClickHandler.share: the url, then where from): the share
		 * page opens with it; a picture on the web is fetched first (into the app's temp folder).
		 */
		@Override
		public void onShare(final Context context, String... extra)
		{
			if(extra == null || extra.length == 0 || TextUtils.isEmpty(extra[0]))
			{
				return;
			}
			final String img = extra[0];
			if(!img.startsWith("http://") && !img.startsWith("https://"))
			{
				new HomePageSite().openSharePage(context, img);
				return;
			}
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					new File(TEMP_PATH).mkdirs();
					final HttpRequester.HttpResult result = new HttpRequester().downloadFile(img, null, TEMP_PATH, null);
					if(result != null && result.statusCode == 200 && result.body != null)
					{
						new Handler(Looper.getMainLooper()).post(new Runnable()
						{
							@Override
							public void run()
							{
								new HomePageSite().openSharePage(context, new String(result.body));
							}
						});
					}
				}
			}).start();
		}

		/**
		 * Opens the camera (camera.action.HomeSite) once it may be used (CameraLauncher), with the
		 * link's filter when it names one (filter=id).
		 */
		@Override
		public void onOpenCamera(Context context, String... extra)
		{
			HashMap<String, Object> params = new HashMap<>();
			int filter = ClickHandler.getIntParam(extra, "filter");
			if(filter != 0)
			{
				params.put("camera_filter_id", filter);
			}
			openCamera(context, params);
		}

		static void openCamera(final Context context, final HashMap<String, Object> params)
		{
			CameraLauncher.launch(context, new CameraLauncher.CameraActionListener()
			{
				@Override
				public boolean onConfirm()
				{
					SiteLauncher.openSite(context, cn.garmevio.camera.action.HomeSite.class, params, 0);
					return true;
				}

				@Override
				public boolean onCancel()
				{
					return false;
				}
			});
		}

		/**
		 * A mall link opens the mall's home for the user who signed in (BeautyUser.userId, set at
		 * login).
		 */
		@Override
		public void onOpenMall(Context context, String... extra)
		{
			new HomePageSite().openMall(context, BeautyUser.userId);
		}

		/**
		 * A topic link (topic=url) opens the topic's page in the app's web view.
		 */
		@Override
		public void onOpenTopic(Context context, String... extra)
		{
			String url = ClickHandler.getParam(extra, "topic");
			if(!TextUtils.isEmpty(url))
			{
				HashMap<String, Object> params = new HashMap<>();
				params.put("url", url);
				SiteLauncher.openSite(context, WebViewSite.class, params, 0);
			}
		}

		/**
		 * A link that names nothing of the app goes to the browser, resolved as the push routes
		 * resolve theirs (UrlResolver).
		 */
		@Override
		public void onOpenOther(Context context, String... extra)
		{
			if(extra != null && extra.length > 0 && extra[0] != null)
			{
				String url = UrlResolver.resolve(context, extra[0]);
				if(url != null)
				{
					BitmapUtils.openBrowser(context, url);
				}
			}
		}

		/**
		 * A material link, once its materials are there (ResourceCmdProCheckUtil): the camera
		 * opens with its filter (filter), sticker (select) and sticker category (category), as
		 * the push routes hand them to the camera.
		 */
		@Override
		public void onOpenResource(Context context, int resType, String... extra)
		{
			HashMap<String, Object> params = new HashMap<>();
			int filter = ClickHandler.getIntParam(extra, "filter");
			int sticker = ClickHandler.getIntParam(extra, "select");
			int category = ClickHandler.getIntParam(extra, "category");
			if(sticker > 0 && category > 0)
			{
				params.put("hideStickerManagerBtn", true);
				params.put("camera_sticker_category_id", category);
				params.put("camera_sticker_sticker_id", sticker);
			}
			if(filter > 0)
			{
				params.put("camera_filter_id", filter);
			}
			openCamera(context, params);
		}

		static int firstInt(String[] extra)
		{
			try
			{
				return extra != null && extra.length > 0 && extra[0] != null ? Integer.parseInt(extra[0]) : 0;
			}
			catch(NumberFormatException e)
			{
				return 0;
			}
		}

		private static void openUrl(Context context, String... extra)
		{
			if(context == null || extra == null || extra.length == 0 || TextUtils.isEmpty(extra[0]))
			{
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(extra[0]));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try
			{
				context.startActivity(intent);
			}
			catch(ActivityNotFoundException e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * The arguments after open=N as PushActionUtil hands them to the push routes: the first
		 * one's value, then the arguments whole (key=value, read by name).
		 */
		private static String[] pushArgs(String[] args)
		{
			if(args == null || args.length < 2)
			{
				return new String[0];
			}
			String[] out = new String[args.length];
			System.arraycopy(args, 1, out, 1, args.length - 1);
			out[0] = args[1] == null ? null : args[1].substring(args[1].indexOf('=') + 1);
			return out;
		}
	}

	/**
	 * Copies the business keys of src into dst, as HomePageSite.CloneBusinessParams does.
	 */
	public static void copyParams(HashMap<String, Object> dst, HashMap<String, Object> src)
	{
		CloneBusinessParams(dst, src);
	}

	/**
	 * Passes every parameter of src on to dst.
	 */
	public static void passParams(HashMap<String, Object> dst, HashMap<String, Object> src)
	{
		if(dst != null && src != null)
		{
			dst.putAll(src);
		}
	}

	/**
	 * Merges the fields of src into dst, replacing those of the same name.
	 */
	public static void fillPostJson(JSONObject dst, JSONObject src)
	{
		if(dst == null || src == null)
		{
			return;
		}
		Iterator<String> keys = src.keys();
		while(keys.hasNext())
		{
			String key = keys.next();
			try
			{
				dst.put(key, src.opt(key));
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
}
