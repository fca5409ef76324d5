package cn.garmevio.camera3.beauty.data;

import android.content.Context;

/**
 * The beauty materials of the camera: made at the start (ResourceInitializer), when it takes the
 * application's context. Only the members that the start calls are here; the camera's beauty pages
 * that would read more are not in the build yet.
 */
public class BeautyResMgr
{
	private static BeautyResMgr sInstance;

	public static synchronized BeautyResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new BeautyResMgr();
		}
		return sInstance;
	}

	protected Context mContext;

	public synchronized void init(Context context)
	{
		mContext = context != null ? context.getApplicationContext() : null;
	}

}
