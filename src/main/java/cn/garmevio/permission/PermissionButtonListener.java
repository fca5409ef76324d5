/*
 * Handles the PermissionDialog button by firing the callback's ButtonEvent first and then
 * dismissing the dialog through the owner's package-visible dialog field.
 */
package cn.garmevio.permission;

import android.view.View;

class PermissionButtonListener implements View.OnClickListener
{
	final PermissionDialog owner;
	final PermissionDialog.PermissionDialogCallback callback;

	PermissionButtonListener(PermissionDialog owner, PermissionDialog.PermissionDialogCallback callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onClick(View v)
	{
		callback.ButtonEvent();
		owner.dialog.dismiss();
	}
}
