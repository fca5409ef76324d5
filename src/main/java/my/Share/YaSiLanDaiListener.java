/*
 * Handles the YaSiLanDai dialog's button index. Index 0 just closes the dialog, 1 opens a fixed
 * link and then closes it, and any other index does nothing.
 */
package my.Share;

import android.content.Context;

import my.zaldeZo.Utils;

class YaSiLanDaiListener implements SharePage.DialogListener
{
	private final YaSiLanDaiDialog dialog;
	private final Context context;

	YaSiLanDaiListener(YaSiLanDaiDialog dialog, Context context)
	{
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(int which)
	{
		switch(which)
		{
			case 0:
				dialog.dismiss();
				break;
			case 1:
				Utils.openUrl(context, "http://cav.example/cav/redirect/?url=http://promo.example/topic/m.php");
				dialog.dismiss();
				break;
		}
	}
}
