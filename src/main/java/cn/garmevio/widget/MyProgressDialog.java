package cn.garmevio.widget;

import android.app.ProgressDialog;
import android.content.Context;

/** The sticker lists' wait dialog: a spinning wheel with a message, which a tap outside leaves up. */
public class MyProgressDialog extends ProgressDialog
{
	public MyProgressDialog(Context context)
	{
		super(context);
		setCanceledOnTouchOutside(false);
	}
}
