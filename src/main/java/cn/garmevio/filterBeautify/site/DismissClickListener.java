/*
 * Click handler that closes the given dialog and does nothing else.
 */
package cn.garmevio.filterBeautify.site;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	final FilterBeautifyPageV3 page;

	final Dialog dialog;


	DismissClickListener(FilterBeautifyPageV3 page, Dialog dialog)
	{
		this.page = page;
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
