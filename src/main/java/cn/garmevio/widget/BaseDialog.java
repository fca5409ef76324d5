package cn.garmevio.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog whose buttons tell their listener which of them was pressed (DialogInterface's
 * OnClickListener: the dialog and the button's number).
 */
public class BaseDialog extends Dialog
{
	protected DialogInterface.OnClickListener clickListener;

	public BaseDialog(Context context)
	{
		super(context);
	}

	public void setOnClickListener(DialogInterface.OnClickListener listener)
	{
		clickListener = listener;
	}
}
