package com.garnefen.cn.circlesdk;

import BaseDataType.CircleMultiInfo;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Circle share SDK's API interface (the SDK is not served; its CircleApi is in the
 * tree): what CircleApi implements.
 */
public interface ICIRCLEAPI
{
	void setAPPKey(int appkey);

	void handleCallBackMessage(Intent intent, Context context);

	boolean share();

	void attachInfo(CircleMultiInfo info);

	String getPackageName();
}
