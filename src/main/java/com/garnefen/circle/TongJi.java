package com.garnefen.circle;

import android.content.Context;
import android.content.res.Resources;

/**
 * The community's counts. An event is named by an integer resource whose value is its count id;
 * it goes to the app's counter (my.zaldeZo.TongJi). The resources are read with the context that
 * ViewOnClickAction.initViewOnClickAction keeps; before that, events are dropped.
 */
public class TongJi
{
	static Context sContext;

	public static void add_using_count_id(int res)
	{
		Context context = sContext;
		if (context == null)
		{
			return;
		}
		try
		{
			add_using_id_count(String.valueOf(context.getResources().getInteger(res)));
		}
		catch (Resources.NotFoundException e)
		{
			// no count id for this event
		}
	}

	public static void add_using_id_count(String id)
	{
		my.zaldeZo.TongJi.add_using_id_count(id);
	}
}
