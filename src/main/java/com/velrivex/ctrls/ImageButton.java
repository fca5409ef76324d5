package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that works as a button: it shows one picture, and another while it is pressed.
 */
public class ImageButton extends ImageView
{
	public ImageButton(Context context)
	{
		super(context);
	}

	public ImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setButtonImage(int normalRes, int pressedRes)
	{
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(pressedRes));
		states.addState(new int[]{}, getResources().getDrawable(normalRes));
		setImageDrawable(states);
		setClickable(true);
	}
}
