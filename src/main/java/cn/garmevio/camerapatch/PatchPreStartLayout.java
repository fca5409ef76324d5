package cn.garmevio.camerapatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The older camera's calibration of the preview: upright (130), turn it a quarter (131, the
 * dialog stays) or cancel (129). The listener hears which, with the dialog (mDialog).
 */
public class PatchPreStartLayout extends LinearLayout
{
	public Dialog mDialog;
	private DialogInterface.OnClickListener mListener;

	private final View.OnClickListener mClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int code = (Integer)v.getTag();
			if(code != 131 && mDialog != null)
			{
				mDialog.dismiss();
			}
			if(mListener != null)
			{
				mListener.onClick(mDialog, code);
			}
		}
	};

	public PatchPreStartLayout(Context context)
	{
		super(context);
		PatchStartLayout.init(this, "预览画面的方向正确吗？");
		PatchStartLayout.button(this, "正确", 130, mClick);
		PatchStartLayout.button(this, "旋转", 131, mClick);
		PatchStartLayout.button(this, "取消", 129, mClick);
	}

	public void setOnClickListener(DialogInterface.OnClickListener listener)
	{
		mListener = listener;
	}
}
