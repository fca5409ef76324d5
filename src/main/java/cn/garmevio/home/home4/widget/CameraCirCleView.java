/*
 * Draws an optional semi-transparent white ring and an optional bitmap centred in the view. Two
 * flags switch each part on or off and trigger a redraw. The centre bitmap is drawn into a square
 * whose side equals the bitmap's own width.
 */
package cn.garmevio.home.home4.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.garmevio.tianutils.ScreenUtils;

public class CameraCirCleView extends View
{

	private Paint  ringPaint;
	private int    strokeWidth;
	private Bitmap centerBitmap;
	/**
	 * Both parts are drawn by default.
	 */
	private boolean drawCenter = true;
	private boolean drawRing   = true;
	private Rect    centerRect;

	public CameraCirCleView(Context context)
	{
		super(context);
		initPaint();
	}


	public CameraCirCleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint();
	}

	public CameraCirCleView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	private void initPaint()
	{
		ringPaint = new Paint();
		ringPaint.setColor(0xffffffff);
		ringPaint.setAlpha(102);
		ringPaint.setAntiAlias(true);
		ringPaint.setStyle(Paint.Style.STROKE);
		strokeWidth = ScreenUtils.scaleSize(2);
		ringPaint.setStrokeWidth(strokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(drawRing)
		{
			// Radius is half the width minus half the stroke, so the centred stroke stays inside
			// the view's width.
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - strokeWidth / 2, ringPaint);
		}
		if(drawCenter)
		{
			if(centerBitmap != null)
			{
				// Only the bitmap's width is used, so a non-square bitmap is stretched into a
				// square: width 60 in a 100x100 view gives the rectangle (20, 20, 80, 80).
				int w = centerBitmap.getWidth() / 2;
				centerRect = new Rect(getWidth() / 2 - w, getHeight() / 2 - w, getWidth() / 2 + w, getHeight() / 2 + w);
				canvas.drawBitmap(centerBitmap, null, centerRect, null);
			}
		}

	}

	/**
	 * No invalidate here, so the new bitmap appears only on the next redraw caused by something
	 * else.
	 */
	public void setBitmapCenter(Bitmap bitmap)
	{
		this.centerBitmap = bitmap;
	}

	public void setDrawCenter(boolean drawCenter)
	{
		this.drawCenter = drawCenter;
		invalidate();
	}

	public void setDrawRing(boolean drawRing)
	{
		this.drawRing = drawRing;
		invalidate();
	}
}
