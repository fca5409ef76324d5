package com.velrivex.utils;

import android.content.Context;

/**
 * Values kept in the community's user data file (the one UserDataStore keeps): put stores a
 * String, int, boolean, float or long; get with a null default gives whatever is stored.
 */
public class SharePreferenceUtils
{
	private static final String FILE_NAME = "community_user_data";

	public static void put(Context context, String key, Object value)
	{
		UserDataStore.putUserData(context, key, value);
	}

	public static Object get(Context context, String key, Object defaultValue)
	{
		if (defaultValue == null)
		{
			return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getAll().get(key);
		}
		return UserDataStore.getUserData(context, key, defaultValue);
	}

	public static boolean contains(Context context, String key)
	{
		return context != null && context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).contains(key);
	}
}
