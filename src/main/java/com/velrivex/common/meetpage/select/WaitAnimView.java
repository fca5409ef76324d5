/*
 * Draws a looping wait indicator: six vertical bars whose lengths swing on a one-second sine
 * cycle, each bar 100 ms ahead of the one before, inside a rounded background. In gradient mode,
 * the bars are drawn black, recolored by a two-color horizontal gradient, and then layered over
 * the background with Porter-Duff modes. setColor(int) switches to plain single-color bars. onDraw
 * ends with invalidate, so the view redraws continuously.
 */
package com.velrivex.common.meetpage.select;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.ScreenUtils;

import com.velrivex.utils.CommonUtils;

public class WaitAnimView extends View
{
	protected int width;
	protected int height;

	protected boolean useGradient = true;
	protected Paint barPaint = new Paint();
	protected Paint gradientPaint = new Paint();
	protected Paint bkPaint = new Paint();
	protected RectF bounds = new RectF();
	protected int strokeWidth;
	protected LinearGradient gradient;
	protected int startX;
	protected int startY;
	protected int barSpacing;
	protected int barLength;
	protected int minBarHeight;
	protected int barCount;
	protected int phaseStep;
	protected int cornerRadius;
	protected long startTime;
	protected long nowTime;
	protected boolean stopped;
	protected int color1;
	protected int color2;
	protected int bkColor;

	public WaitAnimView(Context context)
	{
		super(context);
		init();
	}

	protected void init()
	{
		BitmapUtils.disableHardwareAcceleration(this);
		this.width = ScreenUtils.scaleSize(86);
		this.height = ScreenUtils.scaleSize(48);
		this.strokeWidth = ScreenUtils.scaleSize(6);
		// Round caps extend each line by half a stroke at both ends, so spacing adds a stroke
		// width and lengths subtract one.
		this.barSpacing = ScreenUtils.scaleSize(4) + strokeWidth;
		this.barLength = ScreenUtils.scaleSize(30) - strokeWidth;
		this.minBarHeight = ScreenUtils.scaleSize(12) - strokeWidth;
		this.barCount = 6;
		// Centers the bar group; with sizes taken as-is, spacing is 10, the span is 50, and the
		// bars run from x 18 to x 68 in a width of 86.
		this.startX = (this.width - (this.barSpacing * (this.barCount - 1))) / 2;
		this.startY = (this.height - this.barLength) / 2;
		this.phaseStep = 100;
		this.color1 = CommonUtils.getThemeColor();
		this.color2 = CommonUtils.getPrimaryColor();
		this.cornerRadius = this.height / 2;

		barPaint.setAntiAlias(true);
		barPaint.setColor(Color.BLACK);
		barPaint.setStrokeCap(Paint.Cap.ROUND);
		barPaint.setStrokeWidth(strokeWidth);

		setBkColor(0xf0ffffff);

		bounds.set(0, 0, width, height);

		//记录开始时间
		this.startTime = System.currentTimeMillis();
	}

	//停止动画
	public void stop()
	{
		// Only freezes the time used for bar lengths; onDraw keeps running and repeats the same
		// frame.
		this.stopped = true;
	}

	public int getH()
	{
		return this.height;
	}

	public int getW()
	{
		return this.width;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(!this.stopped) this.nowTime = System.currentTimeMillis();

		if(useGradient)
		{
			//绘制渐变色竖线
			int startX = this.startX;
			int startY = this.startY;
			int phase = 0;
			for(int i = 0; i < barCount; i++)
			{
				drawBar(canvas, startX, startY, phase);
				startX += barSpacing;
				phase += this.phaseStep;
			}

			//绘制中间渐变色图层
			if(gradient == null)
			{
				// Built once and cached. It runs at mid-bar height from half a spacing left of the
				// first bar to half a spacing right of the last, and clamps beyond that.
				gradient = new LinearGradient(this.startX - barSpacing / 2, this.startY + barLength / 2f, this.startX + (barCount - 1) * this.barSpacing + barSpacing / 2, this.startY + barLength / 2f, new int[]{color1, color2}, null, Shader.TileMode.CLAMP);
				gradientPaint.setShader(gradient);
				gradientPaint.setAntiAlias(true);
				// SRC_IN keeps the gradient only where bars were already drawn, so the rectangle
				// below recolors the black bars without filling the gaps.
				gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			}
			canvas.drawRect(0, 0, width, height, gradientPaint);

			// 绘制外层背景圆角矩形
			canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, bkPaint);
		}
		else
		{
			// reset clears the DST_ATOP mode that setBkColor sets, so here the background is drawn
			// normally under the bars.
			bkPaint.reset();
			bkPaint.setAntiAlias(true);
			bkPaint.setColor(bkColor);
			bkPaint.setStyle(Paint.Style.FILL);
			canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, bkPaint);

			int startX = this.startX;
			int startY = this.startY;
			barPaint.setColor(color1);
			int phase = 0;
			for(int i = 0; i < barCount; i++)
			{
				drawBar(canvas, startX, startY, phase);
				startX += barSpacing;
				phase += this.phaseStep;
			}
		}
		invalidate();
	}

	protected void drawBar(Canvas canvas, float x, float y, int phase)
	{
		// per is the bar's place in a 1000 ms cycle. At 150 ms after start, the bar with phase 200
		// has per 0.35 and sin(0.7π) ≈ 0.81, so its length is minBarHeight plus about 0.905 of the
		// range.
		float per = ((this.nowTime + phase - this.startTime) % 1000) / 1000f;
		float length = (float)(this.minBarHeight + (this.barLength - this.minBarHeight) * ((Math.sin(2 * Math.PI * per) + 1) / 2));
		// Shifting y by half the shortfall keeps each bar centered vertically as it shrinks.
		y += (this.barLength - length) / 2f;
		canvas.drawLine(x, y, x, y + length, barPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Measure specs are ignored, so the view always takes its fixed size.
		setMeasuredDimension(width, height);
	}

	public void setBkColor(int bkColor)
	{
		this.bkColor = bkColor;
		bkPaint.setAntiAlias(true);
		bkPaint.setColor(this.bkColor);
		bkPaint.setStyle(Paint.Style.FILL);
		bkPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
		invalidate();
	}

	public void setColor(int color)
	{
		color1 = color;
		// Clearing the cached gradient makes onDraw rebuild it with the new colors if gradient
		// mode is turned on again.
		gradient = null;
		useGradient = false;
		invalidate();
	}

	public void setColor(int color1, int color2)
	{
		this.color1 = color1;
		this.color2 = color2;
		gradient = null;
		useGradient = true;
		// Reapplies the DST_ATOP mode on bkPaint, which the single-color branch of onDraw removes
		// with reset.
		setBkColor(bkColor);
		invalidate();
	}

	public WaitAnimView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public WaitAnimView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}
}
