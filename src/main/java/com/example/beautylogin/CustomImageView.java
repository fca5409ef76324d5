package com.example.beautylogin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The login screens' image buttons (back, WeChat, Weibo): an image that dims while it is pressed.
 */
public class CustomImageView extends ImageView
{
	public CustomImageView(Context context)
	{
		super(context);
	}

	public CustomImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				setAlpha(0.5f);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setAlpha(1f);
				break;
		}
		return super.onTouchEvent(event);
	}
}
