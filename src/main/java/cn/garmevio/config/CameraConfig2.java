/*
 * Holds one shared instance, made on the first getInstance call, naming a video folder under the
 * app's cache directory.
 */
package cn.garmevio.config;

import android.content.Context;

/**
 * The camera's cache folders, in the app's cache.
 */
public class CameraConfig2
{
	private static CameraConfig2 s_instance;

	public final String videoCacheDir;

	private CameraConfig2(Context context)
	{
		Context app = context.getApplicationContext();
		videoCacheDir = (app != null ? app : context).getCacheDir().getAbsolutePath() + "/video";
	}

	public static synchronized CameraConfig2 getInstance(Context context)
	{
		if(s_instance == null)
		{
			// Later calls ignore their context; the first caller's context fixes the path.
			s_instance = new CameraConfig2(context);
		}
		return s_instance;
	}
}
