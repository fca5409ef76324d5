package cn.garmevio.statistics;

import android.content.Context;

/**
 * Counts by id, as TongJi does: the id is the value of a string or integer resource, or given as
 * it is, and goes to a CountCoreV2 with the time in seconds. Calls by id alone use the context of
 * the last call that had one; before any, they are dropped.
 */
public class TongJi2
{
	private static CountCoreV2 s_count;

	public static void AddCountByRes(Context context, int res)
	{
		if(context != null)
		{
			if(s_count == null)
			{
				s_count = new CountCoreV2(context);
			}
			AddCountById(MyBeautyStat.getResString(context, res));
		}
	}

	/** res counted with a value of the caller's (a sticker's statistics id) in place of the time. */
	public static void AddCountByRes(Context context, int res, String value)
	{
		if(context != null)
		{
			if(s_count == null)
			{
				s_count = new CountCoreV2(context);
			}
			String id = MyBeautyStat.getResString(context, res);
			if(id != null && id.length() > 0)
			{
				s_count.AddCount(id, value);
			}
		}
	}

	public static void AddCountById(String id)
	{
		if(s_count != null && id != null && id.length() > 0)
		{
			s_count.AddCount(id, "" + System.currentTimeMillis() / 1000);
		}
	}
}
