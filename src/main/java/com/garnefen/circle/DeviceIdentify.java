package com.garnefen.circle;

import android.content.Context;
import android.provider.Settings;

/**
 * The id of this device that the community sends with a user: the system's device id (the
 * phone's IMEI is not given to apps).
 */
public class DeviceIdentify
{
	public static String IMEI(Context context)
	{
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id != null ? id : "";
	}
}
