package cn.garmevio.framework;

import android.content.Context;

import cn.garmevio.ad2.AdSource;
import cn.garmevio.framework2.SessionTracker;
import cn.garmevio.statistics.MyBeautyStat;

public class PocoApplication extends SessionTracker
{
	/**
	 * Returns the shared SessionTracker instance for this class.
	 */
	public static SessionTracker create()
	{
		return SessionTracker.getInstance(PocoApplication.class);
	}

	@Override
	public void onTerminated()
	{
		super.onTerminated();

		// The superclass runs first, then the ad source is released.
		AdSource.release();
	}

	@Override
	public void onForeground()
	{
		super.onForeground();

		MyBeautyStat.onAppForeground((Context)application);
	}
}
