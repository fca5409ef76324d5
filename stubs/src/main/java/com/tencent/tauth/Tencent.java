package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ connect SDK (sign-in and sharing through the QQ app), which is not
 * served and not rebuilt: it keeps the app id and the session (token, open id, expiry) that it is
 * given, and answers every sign-in or share request with an error, as the SDK does when the QQ
 * service can't be reached.
 */
public class Tencent
{
	public static final int ERROR_UNAVAILABLE = -6;

	private final String appId;
	private String accessToken;
	private String expiresIn;
	private String openId;

	private Tencent(String appId)
	{
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context)
	{
		return new Tencent(appId);
	}

	public void setAccessToken(String token, String expiresIn)
	{
		this.accessToken = token;
		this.expiresIn = expiresIn;
	}

	public String getAccessToken()
	{
		return accessToken;
	}

	public long getExpiresIn()
	{
		try
		{
			return expiresIn == null ? 0 : Long.parseLong(expiresIn);
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
	}

	public void setOpenId(String openId)
	{
		this.openId = openId;
	}

	public String getOpenId()
	{
		return openId;
	}

	public int login(Activity activity, String scope, IUiListener listener)
	{
		unavailable(listener);
		return ERROR_UNAVAILABLE;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener)
	{
		unavailable(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener)
	{
		unavailable(listener);
	}

	public void publishToQzone(Activity activity, Bundle params, IUiListener listener)
	{
		unavailable(listener);
	}

	/** No request of this stand-in ends in another activity: there is no result to hand on. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener)
	{
		return false;
	}

	private static void unavailable(IUiListener listener)
	{
		if(listener != null)
		{
			listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ service unavailable", "the QQ connect SDK is not part of this build"));
		}
	}
}
