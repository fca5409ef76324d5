package my.zaldeZo;

import android.content.Context;

import cn.garmevio.utils.Utils;

/** The oldest version's network client: its statistics call, the tracking address sent as UrlTrigger sends it. */
public class PocoWI
{
	public static void sendTj(Context context, String url)
	{
		Utils.UrlTrigger(context, url);
	}
}
