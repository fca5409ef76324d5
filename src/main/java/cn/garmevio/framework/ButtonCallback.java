/*
 * Adapts the permission dialog's button callback to a RequestConfirmCallback, so a press on the
 * dialog's button becomes a call to Ok on the listener that a PermissionHandler hands in.
 */
package cn.garmevio.framework;

import cn.garmevio.framework2.permission.PermissionCallback;
import cn.garmevio.permission.PermissionDialog;

class ButtonCallback implements PermissionDialog.PermissionDialogCallback
{
	final BaseFwActivity.PermissionHandler parent;
	final PermissionCallback.RequestConfirmCallback okListener;

	ButtonCallback(BaseFwActivity.PermissionHandler parent, PermissionCallback.RequestConfirmCallback okListener)
	{
		this.parent = parent;
		this.okListener = okListener;
	}

	@Override
	public void ButtonEvent()
	{
		okListener.Ok();
	}
}
