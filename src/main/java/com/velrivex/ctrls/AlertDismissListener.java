/*
 * Forwards the alert dialog's dismiss event to the custom dialog's dismiss listener, and does
 * nothing when none is set.
 */
package com.velrivex.ctrls;

import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnDismissListener
{
	final CustomAlertDialog dialog;

	AlertDismissListener(CustomAlertDialog dialog)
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
