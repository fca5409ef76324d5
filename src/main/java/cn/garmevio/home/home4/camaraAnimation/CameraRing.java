/*
 * Draws one anti-aliased stroked circle in a skin colour, sized to fit inside the view's own
 * bounds.
 */
package cn.garmevio.home.home4.camaraAnimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.tianutils.ShareData;

public class CameraRing extends View
{
	private Paint mPaint;
	private int strokeWidth;

	public CameraRing(Context context)
	{
		super(context);
		init();
	}


	private void init()
	{
		strokeWidth = ShareData.PxToDpi_xhdpi(12);
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(ImageUtils.GetSkinColor(0xffe75887));
		mPaint.setStrokeWidth(strokeWidth);
		mPaint.setAntiAlias(true);
	}


	@Override
	protected void onDraw(Canvas canvas)
	{
		// The radius is reduced by half the stroke because the stroke is centred on the path; for
		// a 140 px view and a 12 px stroke the radius is 64 and the outer edge lands at 70, the
		// view's edge.
		canvas.drawCircle( getWidth()/2, getHeight()/2, getWidth()/2 - strokeWidth/2, mPaint);
	}


	public void changeColor(){
		// Only the paint changes; nothing here requests a redraw.
		mPaint.setColor(ImageUtils.GetSkinColor(0xffe75887));
	}
}
