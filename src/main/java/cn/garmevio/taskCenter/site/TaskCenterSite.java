package cn.garmevio.taskCenter.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;

/**
 * The task center site; refresh is called after the login info is cleared.
 */
public class TaskCenterSite extends BaseSite
{
	protected TaskCenterSite()
	{
		super(0);
	}

	public void launch(String action, Context c)
	{
		throw null;
	}

	public void reset(Context c)
	{
		throw null;
	}

	public void refresh(Context c)
	{
		throw null;
	}
}
