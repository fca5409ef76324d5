package cn.garmevio.camera;

import android.content.Context;

import cn.garmevio.camera3.CameraPageV4;

/**
 * The camera page that is open, shared so that a site can reset and release it before it leads
 * elsewhere (CameraSite.resetCamera). The page registers itself when it is made and leaves when it
 * closes; getInstance answers null while no camera page is open.
 */
public class CameraManager
{
	private static CameraManager sInstance;

	private CameraPageV4 m_page;

	public static synchronized CameraManager getInstance()
	{
		return sInstance;
	}

	/**
	 * Called by the camera page when it is made: it becomes the shared one.
	 */
	public static synchronized void setPage(CameraPageV4 page)
	{
		if(sInstance == null)
		{
			sInstance = new CameraManager();
		}
		sInstance.m_page = page;
	}

	public CameraPageV4 GetPage(Context context)
	{
		return m_page;
	}

	/**
	 * Lets the camera go, as when the page is paused.
	 */
	public void OnPause()
	{
		if(m_page != null)
		{
			m_page.onPause();
		}
	}

	/**
	 * Forgets the page; getInstance answers null until a camera page is made again.
	 */
	public void Clear()
	{
		synchronized(CameraManager.class)
		{
			m_page = null;
			if(sInstance == this)
			{
				sInstance = null;
			}
		}
	}
}
