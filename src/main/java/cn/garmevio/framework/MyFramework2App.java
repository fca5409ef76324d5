package cn.garmevio.framework;

import android.app.Application;
import android.content.Context;

import cn.garmevio.tianutils.BitmapUtils;

/**
 * The application of the page framework: it registers the session tracker (PocoApplication)
 * when the process starts, and keeps the one instance for the static getter.
 */
public class MyFramework2App extends Application
{
	protected static MyFramework2App instance;

	public static MyFramework2App getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		PocoApplication tracker = PocoApplication.create();
		if(tracker.getApplication() != this)
		{
			tracker.register(this);
		}
	}

	/**
	 * True on the runs after an update until SessionTracker saves this version as the last one;
	 * false on a fresh install.
	 */
	public boolean IsUpdateFirstRun()
	{
		int last = getSharedPreferences("framework2_app", Context.MODE_PRIVATE).getInt("framework2.last_ver_code", 0);
		return last != 0 && last != BitmapUtils.getVerCode(this);
	}
}
