/*
 * Draws a horizontal slider and turns touches into a progress value between 0 and max. onDraw
 * paints a track, a progress segment up to the thumb and a round thumb, all from progress and max.
 * A drag maps its x into progress through updateFromX, which also tells the listener. setProgress
 * clamps the value and redraws without calling the listener, so only touches report changes.
 */
package cn.garmevio.beauty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.util.ScreenAdapter;

/**
 * 带颜色进度的滑动条 (0~max), 圆形按钮
 */
public class ColorSeekBar extends View
{
	private ColorSeekBarListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int trackColor = 0x59000000;	//轨道颜色
	private int progressColor;				//进度颜色
	private int circleColor = 0xffffffff;	//按钮颜色
	private int disabledColor = 0xff9a9a9a;	//不可用时的进度颜色
	private int trackStrokeWidth = ScreenAdapter.scaleFor720(4);
	private int circleDiameter = ScreenAdapter.scaleFor720(40);	//按钮直径

	/**
	 * Kept at least 1 by setMax, which keeps the divisions in onDraw and updateFromX from dividing
	 * by zero.
	 */
	private int max = 100;
	private int progress = 0;

	public ColorSeekBar(Context context)
	{
		super(context);
		progressColor = ImageUtils2.themeColorOr(0xffe75988);
	}

	public void setMax(int max)
	{
		// After the clamp, progress is brought back into range, e.g. progress 80 with setMax(50)
		// becomes 50.
		this.max = max > 0 ? max : 1;
		setProgress(progress);
	}

	public int getMax()
	{
		return max;
	}

	public void setProgress(int p)
	{
		progress = Math.max(0, Math.min(max, p));
		invalidate();
	}

	public int getProgress()
	{
		return progress;
	}

	/**
	 * 按钮直径(px)
	 */
	public float getCircleWith()
	{
		return circleDiameter;
	}

	public void setOnSeekBarChangeListener(ColorSeekBarListener l)
	{
		listener = l;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Width is always the offered size, whatever its mode; height is the thumb diameter unless
		// the parent fixes it exactly.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : circleDiameter;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float cy = getHeight() / 2f;
		float r = circleDiameter / 2f;
		// The thumb centre runs from r to width minus r, so the thumb never leaves the view; e.g.
		// width 400, diameter 40, progress 50 of 100 gives cx 20 + 360 * 0.5 = 200.
		float cx = r + (getWidth() - circleDiameter) * progress / (float) max;
		paint.setStyle(Paint.Style.FILL);
		// drawLine uses the stroke width whatever the style, so FILL still paints lines of this
		// width and then fills the circle.
		paint.setStrokeWidth(trackStrokeWidth);
		paint.setColor(trackColor);
		canvas.drawLine(r, cy, getWidth() - r, cy, paint);
		paint.setColor(isEnabled() ? progressColor : disabledColor);
		canvas.drawLine(r, cy, cx, cy, paint);
		paint.setColor(circleColor);
		canvas.drawCircle(cx, cy, r, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returning false lets a disabled bar pass touches on to its parents.
		if (!isEnabled())
		{
			return false;
		}
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				if (getParent() != null)
				{
					// Keeps a scrolling parent from taking over the drag once the thumb is
					// pressed.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				if (listener != null)
				{
					listener.onStartTrackingTouch(this);
				}
				updateFromX(event.getX());
				return true;
			case MotionEvent.ACTION_MOVE:
				updateFromX(event.getX());
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The lifting point also moves the thumb before onStopTrackingTouch, so the final
				// value is reported first.
				updateFromX(event.getX());
				if (listener != null)
				{
					listener.onStopTrackingTouch(this);
				}
				return true;
		}
		// Other actions are consumed without moving the thumb.
		return true;
	}

	private void updateFromX(float x)
	{
		int valid = getWidth() - circleDiameter;
		// Maps x to progress on the thumb's travel, e.g. width 400, diameter 40, x 200: (200 - 20)
		// / 360 * 100 = 50; a view no wider than the thumb gives 0.
		int p = valid > 0 ? Math.round((x - circleDiameter / 2f) / valid * max) : 0;
		p = Math.max(0, Math.min(max, p));
		// The listener hears of a value only when it differs from the current one.
		if (p != progress)
		{
			progress = p;
			invalidate();
			if (listener != null)
			{
				listener.onProgressChanged(this, progress);
			}
		}
	}

	public interface ColorSeekBarListener
	{
		void onProgressChanged(ColorSeekBar seekBar, int progress);

		void onStartTrackingTouch(ColorSeekBar seekBar);

		void onStopTrackingTouch(ColorSeekBar seekBar);
	}
}
