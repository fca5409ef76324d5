/*
 * Negative-button handler for SimplePermissionDialog that calls the callback's cancel; the field
 * named dialog holds the callback, and this.dialog picks it over the click parameter of the same
 * name.
 */
package cn.garmevio.permission;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final SimplePermissionDialog owner;
	final SimplePermissionDialog.SimplePermissionCallback dialog;

	CancelClickListener(SimplePermissionDialog owner, SimplePermissionDialog.SimplePermissionCallback callback)
	{
		this.owner = owner;
		this.dialog = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.dialog.cancel();
	}
}
