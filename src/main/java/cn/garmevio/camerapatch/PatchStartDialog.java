/*
 * Wraps a PatchStartLayout, links it back to this dialog through its mDialog field, and maps its
 * button codes to the listener.
 */
package cn.garmevio.camerapatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The older camera's calibration asks first (PatchStartLayout): start it (ok) or not (cancel).
 */
public class PatchStartDialog extends Dialog
{
	public interface OnDialogStartListener
	{
		void onDialogOk();

		void onDialogCancel();
	}

	private OnDialogStartListener mListener;

	public PatchStartDialog(Context context, int theme)
	{
		super(context, theme);
		PatchStartLayout content = new PatchStartLayout(context);
		content.mDialog = this;
		content.setOnClickListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Only code 120 starts the calibration; any other code is reported as cancel, and
				// with no listener nothing is reported.
				if(mListener != null && which == 120)
				{
					mListener.onDialogOk();
				}
				else if(mListener != null)
				{
					mListener.onDialogCancel();
				}
			}
		});
		setContentView(content);
	}

	public void setOnStartPatchDialogListener(OnDialogStartListener listener)
	{
		mListener = listener;
	}
}
