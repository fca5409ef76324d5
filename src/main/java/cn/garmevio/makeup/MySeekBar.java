package cn.garmevio.makeup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.tianutils.ShareData;

/**
 * Horizontal slider of the editing pages: a track with a round thumb. The thumb runs from
 the inset on the left over {@link #getMaxDistans()} px, so its centre is at
 * getLeft() + inset + getMaxDistans() * progress / max (the value bubbles of the pages are placed
 * there). Dragging the thumb or tapping the track sets the progress.
 */
public class MySeekBar extends View
{
	public interface SeekBarListener
	{
		void onProgressChanged(MySeekBar seekBar, int progress);

		void onStartTrackingTouch(MySeekBar seekBar);

		void onStopTrackingTouch(MySeekBar seekBar);
	}

	private int max = 100;
	private int progress;
	private SeekBarListener listener;
	private final int inset;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int trackColor = 0x80FFFFFF;
	private int progressColor = 0xFFE75988;
	private int thumbColor = 0xFFFFFFFF;
	private int thumbRadius = ShareData.PxToDpi_xhdpi(20);

	public MySeekBar(Context context)
	{
		super(context);
		inset = ShareData.PxToDpi_xhdpi(30);
	}

	public void setOnProgressChangeListener(SeekBarListener listener)
	{
		this.listener = listener;
	}

	public void setMax(int max)
	{
		this.max = max > 0 ? max : 1;
		if(progress > this.max)
		{
			progress = this.max;
		}
		invalidate();
	}

	/**
	 * Sets the progress without telling the listener (only a drag does).
	 */
	public void setProgress(int progress)
	{
		this.progress = Math.max(0, Math.min(max, progress));
		invalidate();
	}

	/** The thumb's radius. */
	public void setCicleRadio(int radius)
	{
		thumbRadius = radius;
		invalidate();
	}

	public int getProgress()
	{
		return progress;
	}

	/**
	 * The distance that the thumb's centre travels from progress 0 to max.
	 */
	public int getMaxDistans()
	{
		return Math.max(0, getWidth() - inset * 2);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float cy = getHeight() / 2f;
		float x = inset + getMaxDistans() * progress / (float)max;
		paint.setStrokeWidth(ShareData.PxToDpi_xhdpi(4));
		paint.setColor(trackColor);
		canvas.drawLine(inset, cy, getWidth() - inset, cy, paint);
		paint.setColor(progressColor);
		canvas.drawLine(inset, cy, x, cy, paint);
		paint.setColor(thumbColor);
		canvas.drawCircle(x, cy, thumbRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(!isEnabled())
		{
			return false;
		}
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				getParent().requestDisallowInterceptTouchEvent(true);
				if(listener != null)
				{
					listener.onStartTrackingTouch(this);
				}
				moveTo(event.getX());
				break;
			case MotionEvent.ACTION_MOVE:
				moveTo(event.getX());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				moveTo(event.getX());
				if(listener != null)
				{
					listener.onStopTrackingTouch(this);
				}
				break;
		}
		return true;
	}

	private void moveTo(float x)
	{
		int distance = getMaxDistans();
		int value = distance > 0 ? Math.round((x - inset) * max / distance) : 0;
		value = Math.max(0, Math.min(max, value));
		if(value != progress)
		{
			progress = value;
			invalidate();
			if(listener != null)
			{
				listener.onProgressChanged(this, progress);
			}
		}
	}
}
