/*
 * Relays the no-level dialog's dismiss event to its optional dismissListener, passing the
 * framework's DialogInterface unchanged.
 */
package com.velrivex.ctrls;

import android.content.DialogInterface;

class NoLevelDismissListener implements DialogInterface.OnDismissListener
{
	final CustomNoLevelDialog dialog;

	NoLevelDismissListener(CustomNoLevelDialog dialog)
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
