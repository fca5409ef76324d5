/*
 * Relays the create-circle dialog's dismiss event to its optional onDismissListener, passing along
 * the framework's DialogInterface unchanged.
 */
package com.velrivex.ctrls;

import android.content.DialogInterface;

class CreateCircleDismissListener implements DialogInterface.OnDismissListener
{
	final CustomCreateCircleDialog dialog;

	CreateCircleDismissListener(CustomCreateCircleDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if(this.dialog.onDismissListener != null)
		{
			this.dialog.onDismissListener.onDismiss(dialog);
		}
	}
}
