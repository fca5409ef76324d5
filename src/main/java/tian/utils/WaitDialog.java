package tian.utils;

import android.content.Context;

/** The spinner dialog of cn.garmevio.utils.WaitDialog, under the name its callers use. */
public class WaitDialog extends cn.garmevio.utils.WaitDialog
{
	public WaitDialog(Context context)
	{
		super(context);
	}
}
