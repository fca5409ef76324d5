package cn.garmevio.camerapatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The older camera's calibration asks first: start it (120), not now (119) or close (121). A
 * button closes its dialog (mDialog) and the listener hears which.
 */
public class PatchStartLayout extends LinearLayout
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

	public PatchStartLayout(Context context)
	{
		super(context);
		init(this, "镜头方向校正：确认预览和照片的方向是否正确");
		button(this, "开始", 120, mClick);
		button(this, "以后再说", 119, mClick);
		button(this, "关闭", 121, mClick);
	}

	public void setOnClickListener(DialogInterface.OnClickListener listener)
	{
		mListener = listener;
	}

	/** A calibration layout's look: its question above its buttons. */
	static void init(LinearLayout layout, String text)
	{
		layout.setOrientation(VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(0xfff2f1ed);
		TextView message = new TextView(layout.getContext());
		message.setText(text);
		message.setTextColor(0xff333333);
		message.setPadding(30, 30, 30, 30);
		layout.addView(message);
	}

	/** A button of a calibration layout, its code as its tag. */
	static Button button(LinearLayout layout, String text, int code, View.OnClickListener click)
	{
		Button b = new Button(layout.getContext());
		b.setText(text);
		b.setTag(code);
		b.setOnClickListener(click);
		layout.addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return b;
	}
}
