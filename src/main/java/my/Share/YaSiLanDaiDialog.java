/*
 * Builds the campaign dialog's view in code: a white, centred horizontal row with two coloured
 * text buttons, close on the left and the campaign on the right. A tap only passes the button's
 * number to the listener. The dialog does not close or act on its own.
 */
package my.Share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

/**
 * The older share page's campaign dialog: a close button (0) and a button that opens the campaign
 * (1), told to the listener of setDialogListener.
 */
public class YaSiLanDaiDialog extends Dialog
{
	private SharePage.DialogListener mListener;

	public YaSiLanDaiDialog(Context context, int theme)
	{
		super(context, theme);
	}

	public void setDialogListener(SharePage.DialogListener listener)
	{
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout frame = new LinearLayout(getContext());
		frame.setOrientation(LinearLayout.HORIZONTAL);
		frame.setGravity(Gravity.CENTER);
		frame.setBackgroundColor(Color.WHITE);
		frame.addView(button("关闭", 0xff999999, 0));
		frame.addView(button("查看活动", 0xffe0464e, 1));
		setContentView(frame);
	}

	/**
	 * which is the number handed to the listener on a tap: 0 for close, 1 for the campaign, as set
	 * in onCreate.
	 */
	private TextView button(String text, int color, final int which)
	{
		TextView btn = new TextView(getContext());
		btn.setText(text);
		btn.setTextColor(Color.WHITE);
		btn.setBackgroundColor(color);
		// The same padding on all four sides, sized through ShareData.PxToDpi_xhdpi from 30.
		int pad = ShareData.PxToDpi_xhdpi(30);
		btn.setPadding(pad, pad, pad, pad);
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// With no listener set, a tap does nothing.
				if(mListener != null)
				{
					mListener.onClick(which);
				}
			}
		});
		return btn;
	}
}
