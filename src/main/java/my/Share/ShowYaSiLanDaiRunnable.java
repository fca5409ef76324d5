/*
 * Creates a YaSiLanDaiDialog with the dialog style, attaches a YaSiLanDaiListener to handle its
 * button indexes, and shows it.
 */
package my.Share;

import android.content.Context;

import my.zaldeZo.R;

class ShowYaSiLanDaiRunnable implements Runnable
{
	private final Context context;

	ShowYaSiLanDaiRunnable(Context context)
	{
		this.context = context;
	}

	@Override
	public void run()
	{
		YaSiLanDaiDialog dialog = new YaSiLanDaiDialog(context, R.style.dialog);
		dialog.setDialogListener(new YaSiLanDaiListener(dialog, context));
		dialog.show();
	}
}
