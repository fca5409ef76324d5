/*
 * Relays the home-notice dialog's dismiss event to its optional onDismissListener, passing the
 * framework's DialogInterface unchanged.
 */
package com.velrivex.ctrls;

import android.content.DialogInterface;

class HomeNoticeDismissListener implements DialogInterface.OnDismissListener
{
	final CustomHomeNoticeDialog dialog;

	HomeNoticeDismissListener(CustomHomeNoticeDialog dialog)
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
