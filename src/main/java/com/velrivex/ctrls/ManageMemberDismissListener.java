/*
 * Relays the manage-member dialog's dismiss event to its optional dismissListener, passing the
 * framework's DialogInterface unchanged.
 */
package com.velrivex.ctrls;

import android.content.DialogInterface;

class ManageMemberDismissListener implements DialogInterface.OnDismissListener
{
	final CustomManageMemberDialog dialog;

	ManageMemberDismissListener(CustomManageMemberDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if(this.dialog.dismissListener != null)
		{
			this.dialog.dismissListener.onDismiss(dialog);
		}
	}
}
