/*
 * Clears the layout's loading flag whenever the dialog it is attached to is dismissed, however it
 * was closed.
 */
package cn.garmevio.advanced;

import android.content.DialogInterface;

class BlessDismissListener implements DialogInterface.OnDismissListener
{
	final BlessEditLayout layout;

	BlessDismissListener(BlessEditLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		layout.loading = false;
	}
}
