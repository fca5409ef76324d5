package cn.garmevio.camerapatch;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The older camera's calibration is done: leave the camera (ok), calibrate again from the
 * settings (to setting), or stay (cancel).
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
		LinearLayout content = PatchPreStartDialog.content(context, "镜头方向校正完成");
		PatchPreStartDialog.button(content, "完成", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(mListener != null)
				{
					mListener.onDialogOk();
				}
			}
		});
		PatchPreStartDialog.button(content, "重新校正", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(mListener != null)
				{
					mListener.onDialogToSetting();
				}
			}
		});
		PatchPreStartDialog.button(content, "取消", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(mListener != null)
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
