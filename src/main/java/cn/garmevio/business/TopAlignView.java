/*
 * Draws a bitmap stretched to the view's full width, keeping its aspect ratio and pinned to the
 * top, so extra height stays empty or is cut off below.
 */
package cn.garmevio.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class TopAlignView extends View
{
	private Bitmap mBackBmp = null;

	public TopAlignView(Context context)
	{
		super(context);
	}

	public TopAlignView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TopAlignView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Recycles and drops the held bitmap unless it is already recycled; that bitmap must not be
	 * reused afterwards.
	 */
	public void clear()
	{
		if(mBackBmp != null && !mBackBmp.isRecycled())
		{
			mBackBmp.recycle();
			mBackBmp = null;
		}
	}

	public void setImageBitmap(Bitmap bmp)
	{
		mBackBmp = bmp;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(mBackBmp != null)
		{
			int w = this.getWidth();
			// Height follows the bitmap's aspect: a 200x100 bitmap in a 600-wide view gives
			// 600*100/200 = 300.
			int h = (w * mBackBmp.getHeight()) / mBackBmp.getWidth();
			canvas.save();
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.drawBitmap(mBackBmp, new Rect(0, 0, mBackBmp.getWidth(), mBackBmp.getHeight()), new Rect(0, 0, w, h), null);
			canvas.restore();
		}
	}
}
