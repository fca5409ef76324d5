package cn.garmevio.cameraconfig;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older camera's settings: "global_..." keys are the camera's, "local_..." keys belong to the
 * camera (lens) that setLocalId names, each lens keeping its own.
 */
public class ComoPreferences
{
	private static int sLocalId;

	private final Context mContext;

	private ComoPreferences(Context context)
	{
		mContext = context;
	}

	public static ComoPreferences getInstanse(Context context)
	{
		return new ComoPreferences(context.getApplicationContext());
	}

	public void setLocalId(Context context, int cameraId)
	{
		sLocalId = cameraId;
	}

	private SharedPreferences of(String key)
	{
		return mContext.getSharedPreferences(key.startsWith("local_") ? "camera_local_" + sLocalId : "camera_global", Context.MODE_PRIVATE);
	}

	public int getInt(String key, int def)
	{
		return of(key).getInt(key, def);
	}

	public void putInt(String key, int value)
	{
		of(key).edit().putInt(key, value).apply();
	}

	public String getString(String key, String def)
	{
		return of(key).getString(key, def);
	}

	public void putString(String key, String value)
	{
		of(key).edit().putString(key, value).apply();
	}
}
