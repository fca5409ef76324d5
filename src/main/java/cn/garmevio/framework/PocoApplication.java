package cn.garmevio.framework;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.ad2.AdSource;
import cn.garmevio.framework2.SessionTracker;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.statistics.MyBeautyStat;

public class PocoApplication extends SessionTracker
{
	/**
	 * Returns the shared SessionTracker instance for this class.
	 */
	public static PocoApplication create()
	{
		return (PocoApplication)SessionTracker.getInstance(PocoApplication.class);
	}

	/**
	 * The camera groups that a host app hands in: FaceAlbumSite opens the camera at once when
	 * the first group has one camera. No host hands any in this version.
	 */
	public interface CameraConfig
	{
		java.util.List<?>[] getCameraGroups();
	}

	public CameraConfig getCameraConfig()
	{
		return null;
	}

	/**
	 * The same as create.
	 */
	public static PocoApplication getInstance()
	{
		return create();
	}

	/**
	 * The resumed activity, or the application's context when none is resumed.
	 */
	public Context getCurrentContext()
	{
		Activity activity = getCurrentActivity();
		if(activity != null)
		{
			return activity;
		}
		return getContext();
	}

	public Activity getTopActivity()
	{
		return getCurrentActivity();
	}

	public Context getAppContext()
	{
		return getContext();
	}

	/**
	 * The logged-in user's id from the settings, or null before register.
	 */
	public String getUserId()
	{
		Context context = getContext();
		return context != null ? SettingManager.getSettings(context).getUserId(false) : null;
	}

	/**
	 * Whether the app runs in its limited mode (the home then shows no premium banners). No part of
	 * this version switches that mode on, so it is off.
	 */
	public boolean isLimitedMode()
	{
		return false;
	}

	/**
	 * Whether this start was a delayed one (the boot page then tells the home). No part of this
	 * version delays the start, so it is not.
	 */
	public boolean isDelayStart()
	{
		return false;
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
