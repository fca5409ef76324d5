package cn.garmevio.utils;

import android.content.Context;

import cn.garmevio.tianutils.NetCore2;

/** The HTTP client of NetCore2, made with the context of its user. */
public class MyNetCore extends NetCore2
{
	protected Context m_context;

	public MyNetCore(Context context)
	{
		m_context = context;
	}
}
