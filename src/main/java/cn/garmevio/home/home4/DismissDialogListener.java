/*
 * Dialog button handler that closes the page's shared alertDialog field rather than the
 * DialogInterface passed in, whichever button was pressed.
 */
package cn.garmevio.home.home4;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
	final Home4Page page;

	DismissDialogListener(Home4Page page)
	{
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.page.alertDialog.dismiss();
	}
}
