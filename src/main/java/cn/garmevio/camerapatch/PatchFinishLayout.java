package cn.garmevio.camerapatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The older camera's calibration is done: leave the camera (4113), to the settings (4114) or
 * stay (4112). A button closes the dialog (mDialog) and the listener hears which.
 */
public class PatchFinishLayout extends LinearLayout
{
	public Dialog mDialog;
	private DialogInterface.OnClickListener mListener;

	private final View.OnClickListener mClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(mDialog != null)
			{
				mDialog.dismiss();
			}
			if(mListener != null)
			{
				mListener.onClick(mDialog, (Integer)v.getTag());
			}
		}
	};

	public PatchFinishLayout(Context context)
	{
		super(context);
		PatchStartLayout.init(this, "镜头方向校正完成");
		PatchStartLayout.button(this, "完成", 4113, mClick);
		PatchStartLayout.button(this, "设置", 4114, mClick);
		PatchStartLayout.button(this, "取消", 4112, mClick);
	}

	public void setOnClickListener(DialogInterface.OnClickListener listener)
	{
		mListener = listener;
	}
}
