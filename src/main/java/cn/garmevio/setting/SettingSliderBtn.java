package cn.garmevio.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The on/off switch of the settings pages: a rounded track, coloured when on and grey when off,
 * with a white knob at its right or left end. A tap turns it over and tells the listener the new
 * state; setSwitchStatus only shows a state.
 */
public class SettingSliderBtn extends View
{
	public interface OnSwitchListener
	{
		void onSwitch(View v, boolean on);
	}

	private static final int COLOR_ON = 0xffff6b8f;
	private static final int COLOR_OFF = 0xffc8c8c8;
	private static final int COLOR_KNOB = 0xffffffff;

	private boolean mOn;
	private OnSwitchListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public SettingSliderBtn(Context context)
	{
		this(context, null);
	}

	public SettingSliderBtn(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setClickable(true);
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mOn = !mOn;
				invalidate();
				if(mListener != null)
				{
					mListener.onSwitch(SettingSliderBtn.this, mOn);
				}
			}
		});
	}

	public void setSwitchStatus(boolean on)
	{
		mOn = on;
		invalidate();
	}

	public void setOnSwitchListener(OnSwitchListener listener)
	{
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int)(50 * density), widthMeasureSpec), resolveSize((int)(30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float w = getWidth();
		float h = getHeight();
		float r = h / 2;
		mPaint.setColor(mOn ? COLOR_ON : COLOR_OFF);
		mRect.set(0, 0, w, h);
		canvas.drawRoundRect(mRect, r, r, mPaint);
		mPaint.setColor(COLOR_KNOB);
		canvas.drawCircle(mOn ? w - r : r, r, r - 2 * getResources().getDisplayMetrics().density, mPaint);
	}
}
