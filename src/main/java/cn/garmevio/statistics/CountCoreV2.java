package cn.garmevio.statistics;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * The app's counter: each count (an id and its value, the time in seconds and any extra fields)
 * goes to Baidu mobstat as an event with that id and the value as label.
 */
public class CountCoreV2
{
	public static final String LIVE_ID = "iamlive";

	private final Context mContext;

	public CountCoreV2(Context context)
	{
		Context app = context.getApplicationContext();
		mContext = app != null ? app : context;
	}

	public void AddCount(String id, String value)
	{
		if(id != null && id.length() > 0)
		{
			StatService.onEvent(mContext, id, value != null ? value : "");
		}
	}

	public void IAmLive()
	{
		AddCount(LIVE_ID, "" + System.currentTimeMillis() / 1000);
	}
}
