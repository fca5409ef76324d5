/*
 * Row of equal dots for paging. Every dot is first drawn in the inactive colour, then the dot at
 * current is redrawn over it in the active colour. setCurrent stores the index and requests a
 * redraw.
 */
package cn.garmevio.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import cn.garmevio.home.home4.motion.DpUtils;

public class CircleIndicator extends View
{
	private Paint activePaint;
	private Paint inactivePaint;
	//圆圈直径
	private float dotSize;
	//圆点之间距离
	private float dotGap;
	//当前显示
	private int current = 0;
	//总个数
	private int count = 0;

	public CircleIndicator(Context context, int count)
	{
		super(context);
		this.count = count;
		dotSize = DpUtils.scaleHeight720(16);
		dotGap = DpUtils.scaleHeight720(14);
		initPaints();
	}

	private void initPaints()
	{
		activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		activePaint.setColor(Color.rgb(0x67, 0x45, 0x99));
		inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		inactivePaint.setColor(Color.rgb(0xa5, 0x86, 0xb1));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		for(int i = 1; i <= count; i++)
		{
			// Dot i sits at x = dotSize/2 + (i-1)·(dotSize+dotGap); with dotSize 16 and gap 14 the
			// centres are 8, 38 and 68.
			canvas.drawCircle(dotSize / 2 + (i - 1) * dotGap + (i - 1) * dotSize, dotSize / 2, dotSize / 2, inactivePaint);
		}
		canvas.drawCircle(dotSize / 2 + current * dotGap + current * dotSize, dotSize / 2, dotSize / 2, activePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size ignores the given specs: three dots of 16 with gap 14 measure 76 by 16.
		setMeasuredDimension((int) (dotSize * count + dotGap * (count - 1)), (int) (dotSize));
	}

	public void setCurrent(int index)
	{
		current = index;
		invalidate();
	}
}
