/*
 * Lays out three square text buttons, left, centre and right, sized from the 720 design, sharing
 * one click listener that tells them apart by view. Touches the buttons do not take fall to
 * onTouchEvent and are reported as touches outside the pop-ups. The page switches the lens and
 * settings buttons between their ready and pressed colours and sets the shutter's look by state.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import my.zaldeZo.Utils;

/**
 * The older camera page's bottom bar in its old layout: the mode (lens) button, the shutter and
 * the quick settings button; a touch on the bar's ground is a touch outside the pop-ups.
 */
public class CameraControl extends RelativeLayout
{
	public interface OnControlClickListener
	{
		void onClickLens();

		void onClickShutter();

		void onClickSetting();

		void onClickTouchOutsize();
	}

	private final TextView mBtnLens;
	private final TextView mBtnShutter;
	private final TextView mBtnSetting;
	private OnControlClickListener mListener;

	public CameraControl(Context context)
	{
		super(context);
		setBackgroundColor(0xfff2f1ed);
		int size = Utils.getRealPixel_720P(120);
		mBtnLens = button(context, "普通", RelativeLayout.ALIGN_PARENT_LEFT, size);
		mBtnShutter = button(context, "拍照", RelativeLayout.CENTER_HORIZONTAL, Utils.getRealPixel_720P(160));
		mBtnSetting = button(context, "设置", RelativeLayout.ALIGN_PARENT_RIGHT, size);
		OnClickListener click = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// With no listener set, taps do nothing.
				if(mListener == null)
				{
					return;
				}
				if(v == mBtnLens)
				{
					mListener.onClickLens();
				}
				else if(v == mBtnShutter)
				{
					// Reporting a touch outside first lets the page close its pop-ups before the
					// shot starts.
					mListener.onClickTouchOutsize();
					mListener.onClickShutter();
				}
				else
				{
					// Only the three buttons carry this listener, so any other view here is the
					// settings button.
					mListener.onClickSetting();
				}
			}
		};
		mBtnLens.setOnClickListener(click);
		mBtnShutter.setOnClickListener(click);
		mBtnSetting.setOnClickListener(click);
		setLenOnReadyState();
		setSettingOnReadyState();
		// The bar starts with both side buttons and the shutter in their ready look.
		upShutterBtn(105);
	}

	private TextView button(Context context, String text, int rule, int size)
	{
		TextView b = new TextView(context);
		b.setText(text);
		b.setGravity(Gravity.CENTER);
		b.setTextColor(0xffffffff);
		LayoutParams params = new LayoutParams(size, size);
		params.addRule(rule);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(Utils.getRealPixel_720P(30), 0, Utils.getRealPixel_720P(30), 0);
		addView(b, params);
		return b;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(mListener != null)
		{
			mListener.onClickTouchOutsize();
		}
		// Returning true takes the whole gesture, so every event of it, down, move and up alike,
		// calls onClickTouchOutsize again.
		return true;
	}

	public void setOnControlClickListener(OnControlClickListener listener)
	{
		mListener = listener;
	}

	public void setBtnLenEnabled(boolean enabled)
	{
		mBtnLens.setEnabled(enabled);
		// A disabled lens button is dimmed to 40% opacity.
		mBtnLens.setAlpha(enabled ? 1f : 0.4f);
	}

	public void setBtnLenAndSetting(int visibility)
	{
		mBtnLens.setVisibility(visibility);
		mBtnSetting.setVisibility(visibility);
	}

	/** The shutter's look: 105 ready, 101 a timer armed, 100 counting down (a tap stops it). */
	public void upShutterBtn(int state)
	{
		// Any state other than 100 and 101 gives the ready text, and only 100 turns the button
		// red.
		mBtnShutter.setText(state == 100 ? "停止" : state == 101 ? "定时" : "拍照");
		mBtnShutter.setBackgroundColor(state == 100 ? 0xffe53935 : 0xff32bea0);
	}

	public void pageSetCameraBtnIcon(int cameraMode)
	{
		// The label is taken by position from NAMES where MODES matches; an unknown mode leaves
		// the text as it was, and with repeated modes the last match wins.
		for(int i = 0; i < CameraLens.MODES.length; i++)
		{
			if(CameraLens.MODES[i] == cameraMode)
			{
				mBtnLens.setText(CameraLens.NAMES[i]);
			}
		}
	}

	public void setLenOnClickState()
	{
		mBtnLens.setBackgroundColor(0xff1e7a66);
	}

	public void setLenOnReadyState()
	{
		mBtnLens.setBackgroundColor(0xff32bea0);
	}

	public void setSettingOnClickState()
	{
		mBtnSetting.setBackgroundColor(0xff1e7a66);
	}

	public void setSettingOnReadyState()
	{
		mBtnSetting.setBackgroundColor(0xff32bea0);
	}
}
