package com.velrivex.utils;

import android.content.Context;

/**
 * The ad monitoring helpers of the community: the web view's user agent (kept by CommunityLayout)
 * and the monitor links that Utils.doShowMonitor/doClickMonitor call. The ad service is not
 * rebuilt: a monitor link is called as it is written.
 */
public class AdUtils {
	public static String USER_AGENT = "";

	public static String AdDecodeUrl(Context context, String url) {
		return url;
	}
}
