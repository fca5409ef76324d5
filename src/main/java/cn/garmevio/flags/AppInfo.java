package cn.garmevio.flags;

import android.content.Context;

import cn.garmevio.setting.SettingManager;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.BitmapUtils;

import com.elnenor.admasterlibs.AdInfoProvider;

/**
 * What the servers are told about the app, and where its materials server answers. That address
 * is not in the app's code: a run sets s_serverRoot (the materials server stand-in of stubs/ on
 * 127.0.0.1 in a test).
 */
public class AppInfo
{
	public static String s_serverRoot;

	/**
	 * The ad server: the code names no address for it; a run sets it with this system property
	 * (http://host:port, the ad stand-in of stubs/ in a test). Without it an ad request has no
	 * address and fails, which the ad slots take as no ads.
	 */
	public static final String AD_SERVER_SETTING = "garmevio.ad.server";

	private static AppInfo s_instance;

	private final String mCacheDir;

	private AppInfo(Context context)
	{
		Context app = context.getApplicationContext();
		mCacheDir = (app != null ? app : context).getCacheDir().getAbsolutePath();
	}

	public static synchronized AppInfo getInstance(Context context)
	{
		if(s_instance == null)
		{
			s_instance = new AppInfo(context);
		}
		return s_instance;
	}

	public static String getChannel(Context context)
	{
		ChannelHelper.loadChannel(context);
		return ChannelHelper.getChannelCode();
	}

	public String getCacheDir()
	{
		return mCacheDir;
	}

	public String getServerRoot()
	{
		return s_serverRoot;
	}

	/**
	 * What the ad loaders (admasterlibs.AdLoader) tell the ad server, and where it answers.
	 */
	public static AdInfoProvider getAdConfig(Context context)
	{
		return new AdConfig(context.getApplicationContext() != null ? context.getApplicationContext() : context);
	}

	/**
	 * The loaders ask each value under the name given here: getDeviceId is the address of the ad
	 * list (the loader sends its request there), getVersion the user agent ("ua"), getPhone the
	 * user ("user_id"), getUserName the channel ("ch"). The ad service's key and secret are not
	 * in the code: they stay empty.
	 */
	static class AdConfig implements AdInfoProvider
	{
		final Context context;

		AdConfig(Context context)
		{
			this.context = context;
		}

		@Override
		public String getDeviceId(Context context)
		{
			String base = System.getProperty(AD_SERVER_SETTING);
			return base != null ? base + "/ads" : null;
		}

		@Override
		public String getVersion(Context context)
		{
			return common.net.util.UrlResolver.getUserAgent(context);
		}

		@Override
		public String getPhone(Context context)
		{
			return getUserId(context);
		}

		@Override
		public String getUserName(Context context)
		{
			return getChannel(context);
		}

		@Override
		public String getUserId(Context context)
		{
			String id = SettingManager.getSettings(context).getUserId(true);
			return id != null ? id : "";
		}

		@Override
		public String getSex(Context context)
		{
			return "";
		}

		@Override
		public String getAppName()
		{
			return context.getPackageName();
		}

		@Override
		public String getAppId()
		{
			return context.getPackageName();
		}

		@Override
		public String getAppVersion()
		{
			return SysConfig.GetAppVerNoSuffix(context);
		}

		@Override
		public String getImei()
		{
			return BitmapUtils.getDeviceId(context);
		}

		@Override
		public String getApiKey()
		{
			return "";
		}

		@Override
		public String getApiSecret()
		{
			return "";
		}

		@Override
		public String getSignature()
		{
			return "";
		}
	}
}
