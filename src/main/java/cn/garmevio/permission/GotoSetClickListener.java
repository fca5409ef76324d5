/*
 * Positive-button handler for SimplePermissionDialog that calls the callback's gotoSet; the dialog
 * field holds that callback, not the clicked DialogInterface.
 */
package cn.garmevio.permission;

import android.content.DialogInterface;

class GotoSetClickListener implements DialogInterface.OnClickListener
{
	final SimplePermissionDialog owner;
	final SimplePermissionDialog.SimplePermissionCallback dialog;

	GotoSetClickListener(SimplePermissionDialog owner, SimplePermissionDialog.SimplePermissionCallback callback)
	{
		this.owner = owner;
		this.dialog = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.dialog.gotoSet();
	}
}
