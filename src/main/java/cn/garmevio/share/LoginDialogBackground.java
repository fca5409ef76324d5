/*
 * Draws a vertically stretchable panel from three bitmaps: a top cap at the top padding, a bottom
 * cap flush with the bottom padding, and a body scaled to fill the gap. Width is measured from the
 * body bitmap plus horizontal padding, and height is whatever size the parent's spec gives.
 */
package cn.garmevio.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class LoginDialogBackground extends View
{
	private Bitmap topImage = null;
	private Bitmap bottomImage = null;
	private Bitmap bodyImage = null;

	public LoginDialogBackground(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	public LoginDialogBackground(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public LoginDialogBackground(Context context)
	{
		super(context);
		init(context);
	}

	protected void init(Context context)
	{

	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int paddingLeft = this.getPaddingLeft();
		int paddingTop = this.getPaddingTop();
		int paddingBottom = this.getPaddingBottom();

		int height = this.getHeight();

		// This is the content height. For example, a height of 500 with 10 padding on each side
		// gives 480, so a 40-pixel bottom cap is drawn from 480 + 10 - 40 = 450 and ends at 490.
		int lHeight = height - paddingTop - paddingBottom;

		canvas.drawBitmap(topImage, paddingLeft, paddingTop, null);
		canvas.drawBitmap(bottomImage, paddingLeft, lHeight + paddingTop - bottomImage.getHeight(), null);
		canvas.drawBitmap(bodyImage, new Rect(0, 0, bodyImage.getWidth(), bodyImage.getHeight()), new Rect(paddingLeft, paddingTop + topImage.getHeight(), paddingLeft + bodyImage.getWidth(), paddingTop + lHeight - bottomImage.getHeight()), null);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int height = View.MeasureSpec.getSize(heightMeasureSpec);

		int paddingLeft = this.getPaddingLeft();
		int paddingRight = this.getPaddingRight();

		// bodyImage must be set before measuring, or getWidth throws a NullPointerException; the
		// width spec is ignored.
		int lWidth = bodyImage.getWidth();

		this.setMeasuredDimension(paddingLeft + lWidth + paddingRight, height);
	}
}
