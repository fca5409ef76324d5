/*
 * Lays a square frame over a picture and lets the user move the picture under it. fit sizes the
 * frame to 80% of the view's shorter side and sets the shared matrix so that the picture covers
 * the frame, centred. A drag adds to that matrix, onDraw draws with it, and getClipBmp draws with
 * it again to copy what the frame covers.
 */
package cn.garmevio.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/** The picture under a centred square frame; a drag moves the picture, getClipBmp gives the framed square. */
public class ClipView extends View
{
	private Bitmap bmp;
	private final Matrix matrix = new Matrix();
	private final RectF frame = new RectF();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private float lastX, lastY;

	public ClipView(Context context)
	{
		super(context);
	}

	public void setImage(Bitmap bmp)
	{
		this.bmp = bmp;
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		fit();
	}

	private void fit()
	{
		float side = Math.min(getWidth(), getHeight()) * 0.8f;
		if(side <= 0)
		{
			// Before layout the view is 0 by 0, so the frame falls back to 400 px until
			// onSizeChanged calls fit again.
			side = 400;
		}
		frame.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
		if(bmp != null)
		{
			// The larger scale makes the picture cover the frame: for an 800 px frame and a
			// 1600x1200 picture, max(0.5, 0.667) gives 0.667, so the picture becomes 1067x800.
			float s = Math.max(side / bmp.getWidth(), side / bmp.getHeight());
			matrix.setScale(s, s);
			matrix.postTranslate(frame.centerX() - bmp.getWidth() * s / 2, frame.centerY() - bmp.getHeight() * s / 2);
		}
		invalidate();
	}

	public Bitmap getClipBmp()
	{
		// Math.max keeps the size at 1 or more, since createBitmap takes no zero size.
		int side = Math.max(1, Math.round(frame.width()));
		Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		if(bmp != null)
		{
			Canvas canvas = new Canvas(out);
			// Moving the canvas by the frame's corner puts the frame's top-left at (0,0) of the
			// output.
			canvas.translate(-frame.left, -frame.top);
			canvas.drawBitmap(bmp, matrix, paint);
		}
		return out;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(bmp != null)
		{
			canvas.drawBitmap(bmp, matrix, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		canvas.drawRect(frame, paint);
		// The same paint draws the picture, so its style goes back to FILL after the frame's
		// outline.
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		if(e.getAction() == MotionEvent.ACTION_MOVE)
		{
			matrix.postTranslate(e.getX() - lastX, e.getY() - lastY);
			invalidate();
		}
		// The last point is stored on every event, down included, so the first move is measured
		// from the touch-down point.
		lastX = e.getX();
		lastY = e.getY();
		return true;
	}
}
