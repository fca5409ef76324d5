/*
 * Draws a ring and, when a bitmap is set, a circular crop of that bitmap inside it. onSizeChanged
 * derives the inner radius and the square target rectangle from the view size and stroke width,
 * and onDraw uses both. The circular crop is rebuilt on every draw by scaling the bitmap to the
 * ring's diameter and masking it with a filled circle.
 */
package cn.garmevio.home.home4.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

import cn.garmevio.home.home4.motion.DpUtils;

public class ADSmallView extends View
{

	private Paint  paint;
	private int    strokeWidth;
	private Bitmap bitmap;
	private Rect   bounds;
	private int    ringRadius;

	public ADSmallView(Context context)
	{
		super(context);
		initPaint();
	}

	private void initPaint()
	{
		paint = new Paint();
		paint.setColor(0x87ffffff);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		strokeWidth = DpUtils.scaleWidth1280(2);
		paint.setStrokeWidth(strokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Until onSizeChanged has run, ringRadius is 0, so nothing is drawn.
		if(getWidth() == 0 || getHeight() == 0 || ringRadius == 0)
			return;
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - strokeWidth / 2, paint);
		if(this.bitmap != null)
			canvas.drawBitmap(makeCircleBitmap(bitmap, ringRadius * 2), null, bounds, null);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Radius is half the shorter side minus the full stroke, so the picture sits inside the
		// ring: a 200x150 view with stroke 2 gives 75-2=73 and bounds (27, 2, 173, 148).
		ringRadius = getWidth() > getHeight() ? getHeight() / 2 : getWidth() / 2;
		ringRadius -= strokeWidth;
		bounds = new Rect(getWidth() / 2 - ringRadius, getHeight() / 2 - ringRadius, getWidth() / 2 + ringRadius, getHeight() / 2 + ringRadius);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		invalidate();
	}

	public void setStrokeColor(int color)
	{
		paint.setColor(color);
		invalidate();
	}

	public void setStrokeWidth(int w)
	{
		strokeWidth = w;
		paint.setStrokeWidth(strokeWidth);
		// Radius is recomputed from the width alone; bounds stays as set by the last
		// onSizeChanged.
		ringRadius = getWidth() / 2 - strokeWidth;
		invalidate();
	}

	/**
	 * Paints an opaque anti-aliased circle, then draws the bitmap, stretched to diameter x
	 * diameter, with SRC_IN so only pixels inside that circle are kept.
	 */
	private Bitmap makeCircleBitmap(Bitmap bitmap, int diameter)
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Bitmap circleBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(circleBitmap);
		canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		Bitmap bitmapScale = Bitmap.createScaledBitmap(bitmap, diameter, diameter, true);
		canvas.drawBitmap(bitmapScale, 0, 0, paint);
		return circleBitmap;
	}
}
