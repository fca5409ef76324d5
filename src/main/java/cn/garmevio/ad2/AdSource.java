package cn.garmevio.ad2;

import android.content.Context;

/**
 * Stand-in for the ad source, which fetched ads from the ad service: that service is not rebuilt
 * here. It keeps the one instance that the app releases when it terminates.
 */
public class AdSource
{
	private static AdSource instance;

	public static synchronized AdSource getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new AdSource();
		}
		return instance;
	}

	public static synchronized void release()
	{
		instance = null;
	}
}
