package cn.garmevio.camerapatch;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The older camera's calibration of the preview: is the preview upright (agree), or turn it a
 * quarter (disagree); cancel ends the calibration.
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
		LinearLayout content = content(context, "预览画面的方向正确吗？");
		button(content, "正确", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(mListener != null)
				{
					mListener.onMatchAgree();
				}
			}
		});
		button(content, "旋转", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mListener != null)
				{
					mListener.onMatchDisAgree();
				}
			}
		});
		button(content, "取消", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(mListener != null)
				{
					mListener.onMatchCancel();
				}
			}
		});
		setContentView(content);
	}

	/** A calibration dialog's body: its question above its buttons. */
	static LinearLayout content(Context context, String text)
	{
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		content.setBackgroundColor(0xfff2f1ed);
		TextView message = new TextView(context);
		message.setText(text);
		message.setTextColor(0xff333333);
		message.setPadding(30, 30, 30, 30);
		content.addView(message);
		return content;
	}

	static Button button(LinearLayout content, String text, View.OnClickListener click)
	{
		Button b = new Button(content.getContext());
		b.setText(text);
		b.setOnClickListener(click);
		content.addView(b, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return b;
	}

	public void setOnStartPreDialogListener(OnStartPreDialogListener listener)
	{
		mListener = listener;
	}
}
