/*
 * Adapts the simple permission dialog's two choices to a SettingsRedirectCallback. Cancel becomes
 * Cancel and going to the settings becomes Ok, on the listener a PermissionHandler hands in.
 */
package cn.garmevio.framework;

import cn.garmevio.framework2.permission.PermissionCallback;
import cn.garmevio.permission.SimplePermissionDialog;

class DialogCallback implements SimplePermissionDialog.SimplePermissionCallback
{
	final BaseFwActivity.PermissionHandler parent;
	final PermissionCallback.SettingsRedirectCallback listener;

	DialogCallback(BaseFwActivity.PermissionHandler parent, PermissionCallback.SettingsRedirectCallback listener)
	{
		this.parent = parent;
		this.listener = listener;
	}

	@Override
	public void cancel()
	{
		listener.Cancel();
	}

	@Override
	public void gotoSet()
	{
		listener.Ok();
	}
}
