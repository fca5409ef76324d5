package com.elnenor.nativeio;

import android.content.Context;

/**
 * Stand-in for the native IO helper, whose native library is not here. init keeps the
 * application's context, as the screens call it before they read files through the helper.
 */
public class NativeIoHelper
{
	private static Context appContext;

	public static synchronized void init(Context context)
	{
		if(appContext == null && context != null)
		{
			appContext = context.getApplicationContext();
		}
	}
}
