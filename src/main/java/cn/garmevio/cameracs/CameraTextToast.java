package cn.garmevio.cameracs;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A number shown big over the older camera page's preview: the timer's seconds, the shots left.
 */
public class CameraTextToast extends FrameLayout
{
	private final TextView mText;

	public CameraTextToast(Context context)
	{
		super(context);
		mText = new TextView(context);
		mText.setGravity(Gravity.CENTER);
		mText.setTextColor(0xffffffff);
		addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void setText(int number)
	{
		mText.setText(String.valueOf(number));
	}

	public void setTextSize(int unit, float size)
	{
		mText.setTextSize(unit, size);
	}

	public void setTextColor(int color)
	{
		mText.setTextColor(color);
	}
}
