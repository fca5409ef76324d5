/*
 * A horizontal seek bar whose progress runs from -100 to 100 with zero at the centre, drawn as a
 * track, a coloured segment from the centre dot to the thumb, and a two-tone round thumb.
 * onSizeChanged stores the size and derives validWidth, which both onDraw and progressFromX use to
 * map between progress and x, so both depend on layout having run. Touch events turn x into
 * progress, notify the listener and redraw; setProgress sets the value directly without notifying.
 */
package cn.garmevio.rise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.util.ScreenAdapter;

/**
 * 中间拖动的滑动条
 */
public class RiseSeekBar extends View
{
	private OnSeekBarChangeListener listener;
	private Paint paint;
	private int width;
	private int height;
	//带颜色的线
	private int trackColor = 0x59000000;	//轨道颜色
	private int progressColor;				//进度颜色
	private int innCircleColor = 0xfff6f5f5;	//按钮内圆的颜色


	/**
	 * Width minus the thumb's outer diameter, so the thumb stays fully inside the view at -100 and
	 * 100; it is 0 until onSizeChanged runs.
	 */
	private int validWidth;		//去除中间按钮外圆直径后的有效宽度
	private int circleDiameter = ScreenAdapter.scaleFor720(8);	//中心圆点直径
	private int circleRadius = circleDiameter / 2;				//中心圆点半径

	private int trackStrokeWidth = ScreenAdapter.scaleFor720(2);		//轨道的宽度
	private int progressStrokeWidth = ScreenAdapter.scaleFor720(4);		//进度的宽度

	private int thumbInnerDiameter = ScreenAdapter.scaleFor720(44);		//中间按钮内圆直径
	private int thumbOuterDiameter = ScreenAdapter.scaleFor720(48);		//中间按钮外圆直径
	private int thumbInnerRadius = thumbInnerDiameter / 2;
	private int thumbOuterRadius = thumbOuterDiameter / 2;

	private int progress = 0;


	public RiseSeekBar(Context context)
	{
		super(context);
		initPaint();
		progressColor = ImageUtils2.themeColorOr(0xffe75988);
	}

	private void initPaint()
	{
		if (paint == null)
		{
			paint = new Paint();
		}
		paint.reset();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	/**
	 * 获取实时刷新的进度(-100~100)
	 *
	 * @return 当前进度
	 */
	public int getProgress()
	{
		return progress;
	}

	/**
	 * 获取去除中间按钮外圆直径后滑动条的有效宽度
	 *
	 * @return px
	 */
	public int getValidWidth()
	{
		return validWidth;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.save();
		paint.reset();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setStyle(Paint.Style.FILL);
		//画轨道，居中位置
		paint.setStrokeWidth(trackStrokeWidth);
		paint.setColor(trackColor);
		canvas.drawLine(0, height / 2f, width, height / 2, paint);
		//画进度，从中间开始
		paint.setStrokeWidth(progressStrokeWidth);
		paint.setColor(progressColor);
		// The thumb centre is width/2 plus progress/100 of half the valid width, so negative
		// progress draws the segment leftwards.
		canvas.drawLine(width / 2f, height / 2f, width / 2f + progress / 100f * (validWidth / 2f), height / 2f, paint);
		//画中心圆点及按钮
		paint.reset();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setColor(progressColor);
		//中心圆点
		canvas.drawCircle(width / 2f, height / 2f, circleRadius, paint);
		//按钮
		canvas.drawCircle(width / 2f + progress / 100f * (validWidth / 2f), height / 2f, thumbOuterRadius, paint);
		// The inner circle is painted over the outer one, leaving a progress-coloured ring (outer
		// minus inner radius) wide.
		paint.setColor(innCircleColor);
		canvas.drawCircle(width / 2f + progress / 100f * (validWidth / 2f), height / 2f, thumbInnerRadius, paint);
		canvas.restore();
	}

	/**
	 * Under AT_MOST the scaled 150 px is used if it fits within the limit, otherwise the limit
	 * itself; EXACTLY and UNSPECIFIED return the given size unchanged.
	 */
	private int measureDimension(int mode, int size)
	{
		if (mode == MeasureSpec.AT_MOST)
		{
			int spacing = ScreenAdapter.scaleFor720(150);
			if (spacing <= size)
			{
				return spacing;
			}
		}
		return size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int width = measureDimension(widthMode, widthSize);
		int height = measureDimension(heightMode, heightSize);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;
		validWidth = w - thumbOuterDiameter;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// A disabled bar returns false, so it does not take the gesture.
		if (!isEnabled())
		{
			return false;
		}
		switch (event.getAction())
		{
		case MotionEvent.ACTION_MOVE: {
			progress = progressFromX(event.getX());
			if (listener != null)
			{
				listener.onProgressChanged(this, progress);
			}
			invalidate();
			return true;
		}
		// Returning true on DOWN keeps the following MOVE events coming; a press sets progress and
		// starts tracking, but only MOVE calls onProgressChanged.
		case MotionEvent.ACTION_DOWN: {
			progress = progressFromX(event.getX());
			if (listener != null)
			{
				listener.onStartTrackingTouch(this);
			}
			invalidate();
			return true;
		}
		// Release and cancel leave progress where the last DOWN or MOVE put it.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (listener != null)
			{
				listener.onStopTrackingTouch(this);
			}
			break;
		}
		default: {
			break;
		}
		}
		invalidate();
		return true;
	}

	public void setInnCircleColor(int innCircleColor)
	{
		this.innCircleColor = innCircleColor;
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l)
	{
		this.listener = l;
	}

	/**
	 * The value is stored as given, without clamping, and no listener callback fires.
	 */
	public void setProgress(int p)
	{
		progress = p;
		invalidate();
	}

	public void setSeekLineBkColor(@ColorInt final int color)
	{
		this.trackColor = color;
		invalidate();
	}

	/**
	 * x is shifted by the outer radius and clamped to 0..validWidth, then scaled so the middle
	 * maps to 0; with width 300 and an outer diameter of 48, validWidth is 252, so x=24 gives
	 * -100, x=150 gives 0 and x=300 clamps to 100.
	 */
	private int progressFromX(float x)
	{
		float startPosition = thumbOuterRadius;
		float moveDistance = x - startPosition;
		if (moveDistance < 0)
		{
			moveDistance = 0;
		}
		if (moveDistance > validWidth)
		{
			moveDistance = validWidth;
		}
		// The cast truncates toward zero, so small offsets on either side of the centre both give
		// 0.
		return (int) ((moveDistance - validWidth / 2f) / (validWidth / 2f) * 100);
	}

	/**
	 * Callbacks fire in the order start (on press), progress changes (on each move), then stop (on
	 * release or cancel).
	 */
	public interface OnSeekBarChangeListener
	{
		void onStopTrackingTouch(final RiseSeekBar seekBar);

		void onStartTrackingTouch(final RiseSeekBar seekBar);

		void onProgressChanged(final RiseSeekBar seekBar, final int val);
	}
}
