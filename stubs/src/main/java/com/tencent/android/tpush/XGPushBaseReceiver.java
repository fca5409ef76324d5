package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the XG push SDK (not served): the base of the app's push receivers. The push
 * service tells the app of each event by a broadcast (the actions below, the error code and the
 * tag in the extras); this base hands each one to the callback that the receiver overrides.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver
{
	public static final String ACTION_REGISTER = "com.tencent.android.tpush.REGISTER_RESULT";
	public static final String ACTION_UNREGISTER = "com.tencent.android.tpush.UNREGISTER_RESULT";
	public static final String ACTION_SET_TAG = "com.tencent.android.tpush.SET_TAG_RESULT";
	public static final String ACTION_DELETE_TAG = "com.tencent.android.tpush.DELETE_TAG_RESULT";
	public static final String ACTION_TEXT_MESSAGE = "com.tencent.android.tpush.TEXT_MESSAGE";
	public static final String ACTION_CLICKED = "com.tencent.android.tpush.NOTIFICATION_CLICKED";
	public static final String ACTION_SHOWED = "com.tencent.android.tpush.NOTIFICATION_SHOWED";
	public static final String EXTRA_ERROR_CODE = "errorCode";
	public static final String EXTRA_TAG = "tagName";

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
		String tag = intent.getStringExtra(EXTRA_TAG);
		if(ACTION_REGISTER.equals(action))
		{
			// Each result handed on here is a new empty object. The SDK's results carry the
			// event's data, such as the token or the message's content, which this stub never
			// fills in.
			onRegisterResult(context, errorCode, new XGPushRegisterResult());
		}
		else if(ACTION_UNREGISTER.equals(action))
		{
			onUnregisterResult(context, errorCode);
		}
		else if(ACTION_SET_TAG.equals(action))
		{
			onSetTagResult(context, errorCode, tag);
		}
		else if(ACTION_DELETE_TAG.equals(action))
		{
			onDeleteTagResult(context, errorCode, tag);
		}
		else if(ACTION_TEXT_MESSAGE.equals(action))
		{
			onTextMessage(context, new XGPushTextMessage());
		}
		else if(ACTION_CLICKED.equals(action))
		{
			onNotifactionClickedResult(context, new XGPushClickedResult());
		}
		else if(ACTION_SHOWED.equals(action))
		{
			onNotifactionShowedResult(context, new XGPushShowedResult());
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
