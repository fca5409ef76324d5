package cn.garmevio.camera3.beauty.data;

import android.content.Context;

import cn.garmevio.framework2.SiteNavigator;

/**
 * The face shapes synced with the user's account of the camera: made at the start (ResourceInitializer), when it takes the
 * application's context. Only the members that the start calls are here; the camera's beauty pages
 * that would read more are not in the build yet.
 */
public class ShapeSyncResMgr
{
	/** The answer of a shape sync, which EventBus2 hands on as event 105 (code 0: done). */
	public static class onPostResponseInfo
	{
		public int code;
	}

	private static ShapeSyncResMgr sInstance;

	public static synchronized ShapeSyncResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new ShapeSyncResMgr();
		}
		return sInstance;
	}

	protected Context mContext;

	public synchronized void init(Context context)
	{
		mContext = context != null ? context.getApplicationContext() : null;
	}

	/**
	 * The shapes kept from the last sync; none are kept until the account sync is in the build.
	 */
	public synchronized void load(Context context)
	{
		init(context);
	}

	/**
	 * A user logged in on the running screen: the shapes of that account are loaded again.
	 */
	public synchronized void setCurrentSite(SiteNavigator site)
	{
		if(site instanceof Context)
		{
			load((Context)site);
		}
	}
}
