package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * Stand-in for the Sina Weibo SDK, which is not served and not rebuilt: sign-in through the Weibo
 * client. No client is reached here, so a sign-in fails at once.
 */
public class SsoHandler
{
	public SsoHandler(Activity activity)
	{
	}

	public void authorizeClientSso(WbAuthListener listener)
	{
		if(listener != null)
		{
			listener.onFailure(new WbConnectErrorMessage("unavailable", "the Weibo SDK is not part of this build"));
		}
	}

	/** No sign-in of this stand-in ends in the client's activity: there is no result to hand on. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data)
	{
	}
}
