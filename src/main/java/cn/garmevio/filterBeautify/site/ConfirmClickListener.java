/*
 * Confirm-button handler that opens the friends page through the page's site and then closes the
 * dialog.
 */
package cn.garmevio.filterBeautify.site;

import android.app.Dialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener
{
	final FilterBeautifyPageV3 page;

	final Dialog dialog;


	ConfirmClickListener(FilterBeautifyPageV3 page, Dialog dialog)
	{
		this.page = page;
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v)
	{
		// With no site attached, the click only dismisses the dialog.
		if(page.pageSite != null)
		{
			page.pageSite.openFriendsPage(page.getContext());
		}
		dialog.dismiss();
	}
}
