package cn.garmevio.camerapatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The older camera's calibration of the pictures (PatchPicStartLayout): the shot just taken at
 * its turn; upright (agree, with the turn it shows now) or cancel.
 */
public class PatchPicStartDialog extends Dialog
{
	public interface OnStartPicDialogListener
	{
		void onMatchAgree(int degree);

		void onMatchDisAgree();

		void onMatchCancel();
	}

	private final PatchPicStartLayout mContent;
	private OnStartPicDialogListener mListener;

	public PatchPicStartDialog(Context context, int theme)
	{
		super(context, theme);
		mContent = new PatchPicStartLayout(context);
		mContent.mDialog = this;
		mContent.setOnClickListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if(mListener != null && which == 146)
				{
					mListener.onMatchAgree(mContent.patchDegree);
				}
				else if(mListener != null)
				{
					mListener.onMatchCancel();
				}
			}
		});
		setContentView(mContent);
	}

	public void setPatchPicPath(String path, int degree)
	{
		mContent.setPicPath(path, degree);
	}

	public void setOnStartPicDialogListener(OnStartPicDialogListener listener)
	{
		mListener = listener;
	}
}
