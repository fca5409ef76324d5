/*
 * Progress bar view that fills a horizontal band up to progressValue divided by maxValue. It
 * advances the drawn fraction by 0.025 per frame until it reaches the target. Each animating frame
 * calls invalidate itself, so setProgress invalidates only when no animation is running.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.view.View;

/**
 * 逐步动画推进的进度条
 */
public class ThreadDetailInfoReplyProgress extends View
{
	private int maxValue = -1;
	private int progressValue = 0;
	private float displayProgress = 0;
	private boolean animating = false;

	public ThreadDetailInfoReplyProgress(Context context)
	{
		super(context);
	}

	public void reset()
	{
		displayProgress = 0.05f;
		maxValue = -1;
		progressValue = 0;
	}
	
	public int getProgressMaxValue()
	{
		return maxValue;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		if(w <= 0.0f || h <= 0.0f)
		{
			return;
		}
		// A maxValue of 0 draws nothing. The initial -1 gives a fraction of zero or below, which
		// is clamped.
		if(maxValue == 0)
		{
			return;
		}
		DrawFilter oldFilter = canvas.getDrawFilter();
		canvas.save();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		// Example: a max of 100 and progress of 50 give p of 0.5; starting from reset's 0.05,
		// about 18 frames reach it.
		float p = (float)progressValue / maxValue;
		if (p < 0.0f){p = 0.0f;}
		if (p > 1.0f){p = 1.0f;}

		//重画
		displayProgress += 0.025f;
		//动画结束
		if(displayProgress >= p)
		{
			animating = false;
			// The drawn fraction never animates downward: a lower target is taken at once, and a
			// target of 0 is drawn as 5%.
			displayProgress = p;
			if(displayProgress <= 0.0f)//force show for min value 5%
			{
				displayProgress = 0.05f;
			}
			RectF rect = new RectF(0.0f, 0.0f, w * displayProgress, h);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xfff5808e);
			canvas.drawRect(rect, paint);
		}
		else
		{
			animating = true;
			RectF rect = new RectF(0.0f, 0.0f, w * displayProgress, h);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xfff5808e);
			canvas.drawRect(rect, paint);
			invalidate();
		}
		canvas.setDrawFilter(oldFilter);
		canvas.restore();
	}


	public void setProgress(int maxValue, int progressValue)
	{
		this.maxValue = maxValue;
		this.progressValue = progressValue;
		if(!animating)
		{
			invalidate();
		}
	}
}
