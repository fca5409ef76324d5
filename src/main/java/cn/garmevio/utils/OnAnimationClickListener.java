package cn.garmevio.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that shrinks the view a little while it is pressed and calls onAnimationClick
 * when the press is let go over the view. onTouch(View) and onRelease(View) tell of the press and
 * its end.
 */
public abstract class OnAnimationClickListener implements View.OnTouchListener
{
	public static final float PRESSED_SCALE = 0.9f;
	public static final int DURATION = 100;

	public abstract void onAnimationClick(View v);

	public void onTouch(View v)
	{
	}

	public void onRelease(View v)
	{
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch(event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
				onTouch(v);
				return true;
			case MotionEvent.ACTION_UP:
			{
				v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
				onRelease(v);
				Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
				if(r.contains((int)event.getX(), (int)event.getY()))
				{
					onAnimationClick(v);
				}
				return true;
			}
			case MotionEvent.ACTION_CANCEL:
				v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
				onRelease(v);
				return true;
			default:
				return true;
		}
	}
}
