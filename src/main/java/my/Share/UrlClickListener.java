/*
 * Click handler for the link text in an alert. It opens the stored URL through Utils.openUrl, then
 * dismisses the given alert.
 */
package my.Share;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import my.zaldeZo.Utils;

class UrlClickListener implements View.OnClickListener
{
	private final Context context;
	private final String clickUrl;
	private final AlertDialog dialog;

	UrlClickListener(Context context, String clickUrl, AlertDialog dialog)
	{
		this.context = context;
		this.clickUrl = clickUrl;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		Utils.openUrl(context, clickUrl);
		dialog.dismiss();
	}
}
