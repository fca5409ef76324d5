/*
 * Runnable that finishes the given activity; PermissionResultHandler posts one when a permission
 * is refused.
 */
package cn.garmevio.framework;

import android.app.Activity;

class FinishActivityTask implements Runnable
{
	final PermissionResultHandler parent;
	final Activity activity;

	FinishActivityTask(PermissionResultHandler parent, Activity activity)
	{
		this.parent = parent;
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.finish();
	}
}
