/*
 * Site that hosts TaskCenterPage. Back finishes through SiteLauncher with no data and code 0, and
 * refresh uses that same exit before asking a registered TaskCenterState callback for a login.
 */
package cn.garmevio.taskCenter.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.taskCenter.TaskCenterPage;
import cn.garmevio.taskCenter.TaskCenterState;

public class TaskCenterSite extends BaseSite
{
	public TaskCenterSite()
	{
		super(0);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new TaskCenterPage(context, this);
	}

	public void onBack(Context c)
	{
		SiteLauncher.finishWithData(c, null, 0);
	}

	public void launch(String action, Context c)
	{
		throw null;
	}

	public void reset(Context c)
	{
		throw null;
	}

	/**
	 * Without its login the page shows nothing: it closes, and the home asks for the login.
	 */
	public void refresh(Context c)
	{
		onBack(c);
		// The callback is static and may be unset, in which case the page only closes.
		if(TaskCenterState.callback != null)
		{
			TaskCenterState.callback.onNeedLogin();
		}
	}
}
