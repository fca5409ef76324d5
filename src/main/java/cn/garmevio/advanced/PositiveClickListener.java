package cn.garmevio.advanced;

import android.content.DialogInterface;

/** "No blessing yet": OK opens the hot blessings to pick one. */
class PositiveClickListener implements DialogInterface.OnClickListener
{
	final BlessEditClickListener click;

	PositiveClickListener(BlessEditClickListener click)
	{
		this.click = click;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		click.layout.openTopics();
	}
}
