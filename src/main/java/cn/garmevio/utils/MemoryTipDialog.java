/*
 * Builder gathers the message and button text as string resources plus a click handler; show()
 * then builds an AlertDialogV1, adds the message and then the button as centred, padded text
 * views, shows the dialog and returns it.
 */
package cn.garmevio.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.garmevio.widget.AlertDialogV1;

/**
 * A tip with one button (the camera's "not enough room to record"): its message and button
 * text are strings; the button hands the dialog to its OnDialogClick, or without one closes it.
 */
public class MemoryTipDialog
{
	public interface OnDialogClick
	{
		void onClick(AlertDialogV1 dialog);
	}

	public static class Builder
	{
		private final Context mContext;
		/**
		 * String resource ids, handed to TextView.setText in show().
		 */
		private int mMessage;
		private int mButton;
		private OnDialogClick mClick;

		public Builder(Context context)
		{
			mContext = context;
		}

		public Builder setMessage(int message)
		{
			mMessage = message;
			return this;
		}

		public Builder setPositiveButton(int text, OnDialogClick click)
		{
			mButton = text;
			mClick = click;
			return this;
		}

		public AlertDialogV1 show()
		{
			// Final so the click listener below can hand this dialog to the callback.
			final AlertDialogV1 dialog = new AlertDialogV1(mContext);
			dialog.setRadius(12);
			TextView msg = text(mMessage, 0xff333333);
			dialog.addContentView(msg);
			TextView button = text(mButton, 0xffe75887);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(mClick != null)
					{
						mClick.onClick(dialog);
					}
					else
					{
						dialog.dismiss();
					}
				}
			});
			dialog.addContentView(button);
			dialog.show();
			return dialog;
		}

		private TextView text(int res, int color)
		{
			TextView tv = new TextView(mContext);
			// setText with an int looks up a string resource, so res must be a string id.
			tv.setText(res);
			tv.setTextColor(color);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			// Converts 16 dp to pixels by screen density: at density 2 the padding is 32 px on
			// each side.
			int pad = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());
			tv.setPadding(pad, pad, pad, pad);
			tv.setBackgroundColor(Color.TRANSPARENT);
			return tv;
		}
	}
}
