package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/**
 * Stand-in for the Facebook SDK's share dialog (posting through the Facebook app), which is
 * not served and not rebuilt. The dialog takes photo, link and video shares; no Facebook service is
 * reached here, so every share that it is shown ends in its callback's onError, as the SDK's does
 * when Facebook can't be reached.
 */
public class ShareDialog
{
	private final Activity activity;
	private FacebookCallback<Sharer.Result> callback;

	public ShareDialog(Activity activity)
	{
		this.activity = activity;
	}

	public static boolean canShow(Class<? extends ShareContent> contentType)
	{
		return contentType != null;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback)
	{
		this.callback = callback;
	}

	public void show(ShareContent content)
	{
		if(callback != null)
		{
			callback.onError(new FacebookException("Facebook service unavailable: the Facebook SDK is not part of this build"));
		}
	}
}
