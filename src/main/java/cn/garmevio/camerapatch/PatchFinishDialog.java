/*
 * Wraps a PatchFinishLayout and links the layout back to this dialog so that its buttons can
 * dismiss it. It maps the layout's button codes onto the three listener calls.
 */
package cn.garmevio.camerapatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The older camera's calibration is done (PatchFinishLayout): leave the camera (ok), to the
 * settings, or stay (cancel).
 */
public class PatchFinishDialog extends Dialog
{
	public interface OnDialogFinishListener
	{
		void onDialogToSetting();

		void onDialogOk();

		void onDialogCancel();
	}

	private OnDialogFinishListener mListener;

	public PatchFinishDialog(Context context, int theme)
	{
		super(context, theme);
		PatchFinishLayout content = new PatchFinishLayout(context);
		content.mDialog = this;
		content.setOnClickListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// With no listener the dialog still closes, since the layout dismisses it first.
				if(mListener == null)
				{
					return;
				}
				// 4113 is ok and 4114 is settings; any other code, such as the layout's 4112,
				// counts as cancel.
				if(which == 4113)
				{
					mListener.onDialogOk();
				}
				else if(which == 4114)
				{
					mListener.onDialogToSetting();
				}
				else
				{
					mListener.onDialogCancel();
				}
			}
		});
		setContentView(content);
	}

	public void setOnStartPicDialogListener(OnDialogFinishListener listener)
	{
		mListener = listener;
	}
}
