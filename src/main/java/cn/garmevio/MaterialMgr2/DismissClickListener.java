/*
 * Dialog button handler that dismisses the page's confirmDialog rather than the dialog passed in,
 * whichever button was pressed.
 */
package cn.garmevio.MaterialMgr2;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
	final DownloadMorePage page;

	DismissClickListener(DownloadMorePage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		page.confirmDialog.dismiss();
	}
}
