package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the XG push SDK (not served): registration gives this install its device token,
 * made at the first registration and kept in the app's preferences, as the push service keeps
 * one token a device. The answer comes on the main thread after the call returns.
 */
public class XGPushManager
{
	public static void registerPush(Context context, final XGIOperateCallback callback)
	{
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("xg_push", Context.MODE_PRIVATE);
		String token = prefs.getString("token", null);
		if(token == null)
		{
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("token", token).apply();
		}
		final String answer = token;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if(callback != null)
				{
					callback.onSuccess(answer, 0);
				}
			}
		});
	}
}
