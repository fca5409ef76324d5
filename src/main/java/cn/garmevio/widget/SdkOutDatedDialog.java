package cn.garmevio.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import my.zaldeZo.R;

/**
 * The dialog that tells the user that this version of the app is too old for its face SDK (its
 * licence is no longer valid) and offers the update. Update goes to the callback and leaves the
 * dialog open; close dismisses it and tells the callback (SdkOutDatedDialogListener).
 */
public class SdkOutDatedDialog extends Dialog
{
	public interface Callback
	{
		void onUpdate();

		void onClose();
	}

	/** The camera2 pages' form of the callback: update now, or later (close). */
	public interface SdkDialogCallback
	{
		void updateNow();

		void updateLater();
	}

	Callback callback;
	TextView updateButton;
	TextView closeButton;
	TextView tip;

	public SdkOutDatedDialog(Context context)
	{
		super(context);
		setCancelable(false);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		int pad = dp(20);
		layout.setPadding(pad, pad, pad, pad);
		tip = new TextView(context);
		tip.setText(R.string.sdk_out_dated_tip);
		tip.setTextColor(0xff333333);
		tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		layout.addView(tip);
		SdkOutDatedDialogListener listener = new SdkOutDatedDialogListener(this);
		updateButton = button(context, R.string.sdk_out_dated_update, listener);
		layout.addView(updateButton);
		closeButton = button(context, R.string.sdk_out_dated_close, listener);
		layout.addView(closeButton);
		setContentView(layout);
		if(getWindow() != null)
		{
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	private int dp(float v)
	{
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getContext().getResources().getDisplayMetrics());
	}

	private TextView button(Context context, int text, SdkOutDatedDialogListener listener)
	{
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(0xffe75887);
		tv.setPadding(0, dp(12), 0, 0);
		tv.setOnTouchListener(listener);
		return tv;
	}

	public void setCallback(Callback callback)
	{
		this.callback = callback;
	}

	public void setCallback(final SdkDialogCallback callback)
	{
		setCallback(callback == null ? null : new Callback()
		{
			@Override
			public void onUpdate()
			{
				callback.updateNow();
			}

			@Override
			public void onClose()
			{
				callback.updateLater();
			}
		});
	}

	/** The tip's text in place of the default one. */
	public void SetSubText(String text)
	{
		tip.setText(text);
	}

	public void showDialog()
	{
		show();
	}

	public boolean isDialogShowing()
	{
		return isShowing();
	}

	public void dismissDialog()
	{
		dismiss();
	}

	public void cancelDialog()
	{
		cancel();
	}
}
