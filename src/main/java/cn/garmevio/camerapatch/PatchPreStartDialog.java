/*
 * Wraps a PatchPreStartLayout, links it back to this dialog, and turns its button codes into the
 * three listener calls. The rotate code leaves the dialog open so the preview can be checked
 * again.
 */
package cn.garmevio.camerapatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The older camera's calibration of the preview (PatchPreStartLayout): upright (agree), turn it a
 * quarter (disagree) or cancel.
 */
public class PatchPreStartDialog extends Dialog
{
	public interface OnStartPreDialogListener
	{
		void onMatchAgree();

		void onMatchDisAgree();

		void onMatchCancel();
	}

	private OnStartPreDialogListener mListener;

	public PatchPreStartDialog(Context context, int theme)
	{
		super(context, theme);
		PatchPreStartLayout content = new PatchPreStartLayout(context);
		content.mDialog = this;
		content.setOnClickListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Without a listener, taps still close the dialog, except for code 131.
				if(mListener == null)
				{
					return;
				}
				// 130 agrees and 131 disagrees; anything else, such as the layout's 129, is
				// cancel.
				if(which == 130)
				{
					mListener.onMatchAgree();
				}
				else if(which == 131)
				{
					mListener.onMatchDisAgree();
				}
				else
				{
					mListener.onMatchCancel();
				}
			}
		});
		setContentView(content);
	}

	public void setOnStartPreDialogListener(OnStartPreDialogListener listener)
	{
		mListener = listener;
	}
}
