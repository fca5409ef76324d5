/*
 * Interface through which the ad code obtains user, device and app details; it extends
 * RequestConfig, so one object also carries the request settings, and some getters take a Context.
 */
package com.elnenor.admasterlibs;

import android.content.Context;

import cn.garmevio.pocointerfacelibs.RequestConfig;

public interface AdInfoProvider extends RequestConfig
{
	String getUserId(Context context);
	String getUserName(Context context);
	String getPhone(Context context);
	String getSex(Context context);
	String getDeviceId(Context context);
	String getVersion(Context context);
	String getAppName();
	String getAppId();
	String getAppVersion();
	String getImei();
}
