/*
 * Draws a semi-transparent white circle outline centred in the view, with a stroke width fixed at
 * construction, so the ring's outer edge meets the view's left and right sides.
 */
package cn.garmevio.home.home4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import cn.garmevio.home.home4.motion.DpUtils;

public class ADRing extends View
{

	private Paint paint;
	private int   strokeWidth;

	public ADRing(Context context)
	{
		super(context);
		initPaint();
	}

	private void initPaint()
	{
		paint = new Paint();
		paint.setColor(0xffffffff);
		paint.setAlpha(102);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		strokeWidth = DpUtils.scaleWidth1280(2);
		paint.setStrokeWidth(strokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Radius is half the width minus half the stroke, because a stroke is centred on its path:
		// width 100 and stroke 2 give radius 49, so the ring spans x 0 to 100.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - strokeWidth / 2, paint);
	}
}
