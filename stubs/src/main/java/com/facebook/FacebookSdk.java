package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK (sharing through the Facebook app), which is not served
 * and not rebuilt: it keeps the application context that it is initialised with. Every share that
 * reaches it fails (see share.widget.ShareDialog), as the SDK does when Facebook can't be reached.
 */
public final class FacebookSdk
{
	private static Context applicationContext;

	private FacebookSdk()
	{
	}

	public static synchronized void sdkInitialize(Context context)
	{
		applicationContext = context;
	}
}
