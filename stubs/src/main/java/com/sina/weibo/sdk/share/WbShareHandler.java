package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Sina Weibo SDK, which is not served and not rebuilt: shares a message through the
 * Weibo client. No client is reached here: a share sends nothing and reports false; the message last
 * handed to it is kept (lastMessage), as the client would have received it.
 */
public class WbShareHandler
{
	public static WeiboMultiMessage lastMessage;

	public WbShareHandler(Activity activity)
	{
	}

	public boolean registerApp()
	{
		return true;
	}

	public boolean shareMessage(WeiboMultiMessage message, boolean clientOnly)
	{
		lastMessage = message;
		return false;
	}

	/** The client's answer to a share; with no client reached, every answer is a failed share. */
	public void doResultIntent(Intent intent, WbShareCallback callback)
	{
		if(callback != null)
		{
			callback.onWbShareFail();
		}
	}
}
