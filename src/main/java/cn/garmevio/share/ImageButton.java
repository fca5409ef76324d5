/*
 * Turns an image view into a two-state button: it shows one bitmap while a finger is down and
 * another otherwise. Every touch event also goes to a single stored listener before the view's own
 * touch handling runs.
 */
package cn.garmevio.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageButton extends AppCompatImageView
{
	public ImageButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ImageButton(Context context)
	{
		super(context);
	}

	Bitmap normalBitmap = null;
	Bitmap pressedBitmap = null;
	OnTouchListener touchListener = null;

	/**
	 * With no bitmaps set, a press passes null to setImageBitmap and clears the image. The
	 * listener's return value is ignored, and the result comes from the view's own onTouchEvent.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN)
		{
			setImageBitmap(pressedBitmap);
		}
		if (action == MotionEvent.ACTION_UP)
		{
			setImageBitmap(normalBitmap);
		}
		if (action == MotionEvent.ACTION_OUTSIDE)
		{
			setImageBitmap(normalBitmap);
		}
		if (touchListener != null)
		{
			touchListener.onTouch(this, event);
		}
		return super.onTouchEvent(event);
	}

	public void setButtonImage(Bitmap normal, Bitmap pressed)
	{
		setScaleType(ScaleType.CENTER_INSIDE);
		this.normalBitmap = normal;
		this.pressedBitmap = pressed;
		setImageBitmap(this.normalBitmap);
	}

	public void setButtonImage(int normal, int pressed)
	{
		setScaleType(ScaleType.CENTER_INSIDE);
		this.normalBitmap = BitmapFactory.decodeResource(getResources(), normal);
		this.pressedBitmap = BitmapFactory.decodeResource(getResources(), pressed);
		setImageBitmap(this.normalBitmap);
	}

	/**
	 * The listener is stored instead of registered with the view, so only dispatchTouchEvent calls
	 * it; passing null stops forwarding.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener l)
	{
		touchListener = l;
	}
}
