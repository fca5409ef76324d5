/*
 * Relays the generic dialog's dismiss event to its optional onDismissListener, passing the
 * framework's DialogInterface through unchanged.
 */
package com.velrivex.ctrls;

import android.content.DialogInterface;

class GenericDialogDismissListener implements DialogInterface.OnDismissListener
{
	final CustomGenericDialog dialog;

	GenericDialogDismissListener(CustomGenericDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface)
	{
		if(dialog.onDismissListener != null)
		{
			dialog.onDismissListener.onDismiss(dialogInterface);
		}
	}
}
