package cn.garmevio.camerapatch;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The older camera's calibration asks first: start it (ok) or not (cancel).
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
		LinearLayout content = PatchPreStartDialog.content(context, "镜头方向校正：确认预览和照片的方向是否正确");
		PatchPreStartDialog.button(content, "开始", new View.OnClickListener()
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

	public void setOnStartPatchDialogListener(OnDialogStartListener listener)
	{
		mListener = listener;
	}
}
