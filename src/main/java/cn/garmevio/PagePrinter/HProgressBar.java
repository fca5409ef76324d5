/*
 * Draws a bar in two layers. The back covers the full width and the position layer covers
 * width*pos/max on top of it. Each layer is split into a fixed left end, a stretched middle and a
 * fixed right end. setMax and setPos clamp their values and redraw. The image setters load three
 * drawables and ask for a new layout, because the measured height follows the back's middle image.
 */
package cn.garmevio.PagePrinter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A horizontal progress bar drawn from two three-part images: the back over the whole width and
 * the position over the part that pos/max gives (left end, stretched middle, right end).
 */
public class HProgressBar extends View
{
	/**
	 * Never below 1 once set, so the division in onDraw cannot be by zero.
	 */
	private int mMax = 100;
	private int mPos;
	private final Drawable[] mBack = new Drawable[3];
	private final Drawable[] mPosImg = new Drawable[3];

	public HProgressBar(Context context)
	{
		super(context);
	}

	public void setMax(int max)
	{
		mMax = Math.max(1, max);
		invalidate();
	}

	public void setPos(int pos)
	{
		// Clamped against the max at call time: with max 100, setPos(150) stores 100 and
		// setPos(-5) stores 0.
		mPos = Math.max(0, Math.min(pos, mMax));
		invalidate();
	}

	public int getPos()
	{
		return mPos;
	}

	public void setProgBackImage(int left, int mid, int right)
	{
		load(mBack, left, mid, right);
	}

	public void setProgPosImage(int left, int mid, int right)
	{
		load(mPosImg, left, mid, right);
	}

	private void load(Drawable[] parts, int left, int mid, int right)
	{
		int[] ids = {left, mid, right};
		for(int i = 0; i < 3; i++)
		{
			parts[i] = getResources().getDrawable(ids[i]);
		}
		// A new layout is needed because onMeasure takes the height from the back's middle image.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int h = getSuggestedMinimumHeight();
		if(mBack[1] != null)
		{
			h = Math.max(h, mBack[1].getIntrinsicHeight());
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		draw(canvas, mBack, getWidth());
		// Multiplies before dividing so small ratios are not lost to integer truncation: width
		// 300, pos 40, max 100 gives 120 px.
		draw(canvas, mPosImg, getWidth() * mPos / mMax);
	}

	private void draw(Canvas canvas, Drawable[] parts, int width)
	{
		// Nothing is drawn until the images are set, or when the width is zero, as at pos 0.
		if(parts[1] == null || width <= 0)
		{
			return;
		}
		int h = getHeight();
		// The left end gets at most half the width and the right end gets at most what is left, so
		// the middle may shrink to zero. A negative intrinsic width counts as 0. For example,
		// width 30 with 20 px ends gives lw 15 and rw 15.
		int lw = Math.min(width / 2, parts[0].getIntrinsicWidth() < 0 ? 0 : parts[0].getIntrinsicWidth());
		int rw = Math.min(width - lw, parts[2].getIntrinsicWidth() < 0 ? 0 : parts[2].getIntrinsicWidth());
		parts[0].setBounds(0, 0, lw, h);
		parts[1].setBounds(lw, 0, width - rw, h);
		parts[2].setBounds(width - rw, 0, width, h);
		for(Drawable d : parts)
		{
			d.draw(canvas);
		}
	}
}
