package tian.utils;

import android.app.Activity;

import cn.garmevio.tianutils.DynamicListV5;

/** The material list of DynamicListV5, made for a page's activity. */
public class MyDynamicList extends DynamicListV5
{
	public MyDynamicList(Activity activity)
	{
		super(activity);
	}
}
