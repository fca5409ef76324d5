package cn.garmevio.flags;

import android.content.Context;

/**
 * What the servers are told about the app, and where its materials server answers. That address
 * is not in the app's code: a run sets s_serverRoot (the materials server stand-in of stubs/ on
 * 127.0.0.1 in a test).
 */
public class AppInfo
{
	public static String s_serverRoot;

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
}
