package cn.garmevio.advanced;

import android.content.DialogInterface;

/** "No blessing yet": cancel goes back to the editor. */
class NegativeClickListener implements DialogInterface.OnClickListener
{
	final BlessEditClickListener click;

	NegativeClickListener(BlessEditClickListener click)
	{
		this.click = click;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
