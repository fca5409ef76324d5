package cn.garmevio.tianutils;

import android.content.Context;

/** Opens a link in the app that views it. */
public class LinkUtils
{
	public static boolean openLink(Context context, String url)
	{
		return BitmapUtils.openUrl(context, url);
	}
}
