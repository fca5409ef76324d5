package com.elnenor.beautyaccount.firstopenapp;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * Stand-in for the account library's first-login statistics (com.elnenor.beautyaccount, which no
 * served package holds; its statistics service is not rebuilt): it keeps, per app and version, the
 * users that have logged in, and tells whether this login is the user's first there.
 */
public class FirstOpenAppStaManager
{
	/**
	 * @return true when the user had not logged in to this app version before
	 */
	public static boolean firstLogin(Application app, String appName, String version, String loginType, long userId, String channel)
	{
		SharedPreferences prefs = app.getSharedPreferences("first_open_app", 0);
		String key = appName + "/" + version + "/" + userId;
		if(prefs.contains(key))
		{
			return false;
		}
		prefs.edit().putString(key, loginType).apply();
		return true;
	}
}
