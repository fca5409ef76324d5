package tian.utils;

import android.app.Activity;

/** The wait prompt of cn.garmevio.utils.WaitAnimDialog, under the name its callers use. */
public class WaitAnimDialog extends cn.garmevio.utils.WaitAnimDialog
{
	public WaitAnimDialog(Activity owner)
	{
		super(owner);
	}
}
