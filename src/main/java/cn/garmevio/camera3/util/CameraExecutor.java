/*
 * Lazily makes one shared background HandlerThread whose Handler runs posted tasks in turn;
 * getInstance is synchronized, so concurrent first calls still make only one.
 */
package cn.garmevio.camera3.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 相机线程: posted tasks run one after another on one background thread.
 */
public class CameraExecutor
{
	private static CameraExecutor sInstance;

	private final Handler handler;

	public static synchronized CameraExecutor getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new CameraExecutor();
		}
		return sInstance;
	}

	private CameraExecutor()
	{
		HandlerThread thread = new HandlerThread("CameraExecutor");
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	public boolean post(Runnable runnable)
	{
		// A null task is refused with false; otherwise the Handler's own result is returned.
		return runnable != null && handler.post(runnable);
	}
}
