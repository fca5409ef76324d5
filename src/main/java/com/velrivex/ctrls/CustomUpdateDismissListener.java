package com.velrivex.ctrls;

import android.content.DialogInterface;

/**
 * Forwards the dismissal of a CustomUpdateAlertDialog to its dismissListener, if set.
 */
class CustomUpdateDismissListener implements DialogInterface.OnDismissListener
{
	final CustomUpdateAlertDialog dialog;

	CustomUpdateDismissListener(CustomUpdateAlertDialog dialog)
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
