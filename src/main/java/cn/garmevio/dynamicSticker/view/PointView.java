/*
 * Custom view that, after ShowPoint(true), draws one filled, anti-aliased circle with a soft drop
 * shadow at its centre, in the colour set by SetPointColor. Both setters redraw only when their
 * isUpdate flag is true, so several changes can be made before a single invalidate.
 */
package cn.garmevio.dynamicSticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import cn.garmevio.tianutils.ShareData;

/**
 * 描述：显示大的点
 */
public class PointView extends View
{
	protected int mViewW;
	protected int mViewH;

	protected float mRadius; //单位是px
	protected Paint mPaint = new Paint();
	protected boolean mIsDrawPoint;

	protected int mPointColor = Color.WHITE;

	public PointView(Context context)
	{
		super(context);
		mRadius = ShareData.PxToDpi_xhdpi(6);
	}

	public void SetPointColor(int color, boolean isUpdate)
	{
		mPointColor = color;
		if (isUpdate)
		{
			invalidate();
		}
	}

	public void ShowPoint(boolean isShow, boolean isUpdate)
	{
		mIsDrawPoint = isShow;
		if (isUpdate)
		{
			invalidate();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// The stored size centres the circle in onDraw; before the first layout both values are 0,
		// so the dot would sit at the top-left corner.
		mViewW = w;
		mViewH = h;
	}


	@Override
	protected void onDraw(Canvas canvas)
	{
		if (mIsDrawPoint)
		{
			canvas.save();

			// The paint is reset on every draw, so its settings are rebuilt from scratch before
			// the shadow layer is added.
			mPaint.reset();
			mPaint.setColor(mPointColor);
			mPaint.setAntiAlias(true);
			mPaint.setFilterBitmap(true);
			mPaint.setStyle(Paint.Style.FILL);

			// Semi-transparent black shadow, offset down and to the right.
			int shadowColor = 0x99000000;
			float shadowRadius = ShareData.PxToDpi_xhdpi(5);
			float shadowDx = ShareData.PxToDpi_xhdpi(2);
			float shadowDy = ShareData.PxToDpi_xhdpi(2);

			mPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

			canvas.drawCircle(mViewW/2f, mViewH/2f, mRadius, mPaint);

			canvas.restore();
		}
	}
}
