package cn.garmevio.system;

import android.content.Context;
import android.provider.Settings;

import cn.garmevio.business.IBusiness;

/**
 * The app as its servers' requests describe it: version, name and device key, and the base
 * address of the business resources. That address is not in the app's code; a run sets
 * s_businessResBaseUrl (null: no business resources are asked for).
 */
public class AppInterface implements IBusiness
{
	public static final String APP_NAME = "beauty_camera_android";
	public static String s_businessResBaseUrl;

	private static AppInterface s_instance;

	private final Context mContext;

	private AppInterface(Context context)
	{
		Context app = context.getApplicationContext();
		mContext = app != null ? app : context;
	}

	public static synchronized AppInterface GetInstance(Context context)
	{
		if(s_instance == null)
		{
			s_instance = new AppInterface(context);
		}
		return s_instance;
	}

	@Override
	public String GetAppVer()
	{
		return SysConfig.GetAppVerNoSuffix(mContext);
	}

	@Override
	public String GetAppName()
	{
		return APP_NAME;
	}

	@Override
	public String GetMKey()
	{
		return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@Override
	public String GetBusinessResBaseUrl()
	{
		return s_businessResBaseUrl;
	}
}
